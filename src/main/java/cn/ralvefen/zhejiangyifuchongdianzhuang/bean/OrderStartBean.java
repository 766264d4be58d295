package cn.ralvefen.zhejiangyifuchongdianzhuang.bean;

/**
 * Raw start-charging reply; callers branch on code, and data holds the new order number.
 */
public class OrderStartBean {

    public int code;
    public DataBean data;
    public String msg;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean {
        public String order_no;

        public String getOrder_no() {
            return order_no;
        }
    }
}
