package cn.ralvefen.zhejiangyifuchongdianzhuang.bean;

/**
 * Envelope for a new booking: the order number and, in info, the integer amount to pay.
 */
public class AppointOrderBean {

    public int code;
    public DataBean data;
    public String msg;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public String order_no;
        public InfoBean info;

        public String getOrder_no() {
            return order_no;
        }

        public InfoBean getInfo() {
            return info;
        }

        public static class InfoBean {
            public int money;

            public int getMoney() {
                return money;
            }
        }
    }
}
