/*
 * Plain public fields: a code, a msg, and data with alipay, order_no and paytype strings.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.mine.bean;

public class AliPayBean {

    public int code;
    public DataBean data;
    public String msg;

    public static class DataBean {
        public String alipay;
        public String order_no;
        public String paytype;
    }
}
