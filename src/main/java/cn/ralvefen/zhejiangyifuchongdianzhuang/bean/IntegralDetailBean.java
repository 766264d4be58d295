package cn.ralvefen.zhejiangyifuchongdianzhuang.bean;

import java.util.List;

/**
 * Envelope for a page of points changes; every field is a string, add_time in seconds.
 */
public class IntegralDetailBean {

    public int code;
    public DataBean data;
    public String msg;

    public static class DataBean {
        public List<ListBean> list;

        public static class ListBean {
            public String content;
            public String add_time;
            public String type;
            public String integral;
        }
    }
}
