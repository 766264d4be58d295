/*
 * Plain public fields: a code, a msg, and data with an info string and a list of time strings.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.mine.bean;

import java.util.List;

public class MinuteBean {

    public int code;
    public DataBean data;
    public String msg;

    public static class DataBean {
        public String info;
        public List<String> time;
    }
}
