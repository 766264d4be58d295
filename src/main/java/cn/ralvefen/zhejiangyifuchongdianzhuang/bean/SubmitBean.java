package cn.ralvefen.zhejiangyifuchongdianzhuang.bean;

/**
 * Envelope whose data holds the number of the goods order just placed.
 */
public class SubmitBean {

    public int code;
    public DataBean data;
    public String msg;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public String order_sn;

        public String getOrder_sn() {
            return order_sn;
        }
    }
}
