/*
 * Plain public fields: a code, a msg, and data with money and order_no strings.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.mine.bean;

public class ExtendOrder {

    public int code;
    public DataBean data;
    public String msg;

    public static class DataBean {
        public String money;
        public String order_no;
    }
}
