package cn.ralvefen.zhejiangyifuchongdianzhuang.bean;

/**
 * Envelope for the goods order preview: the goods in order_data and the default address.
 */
public class ConfirmOrderBean {

    public int code;
    public DataBean data;
    public String msg;

    public static class DataBean {
        public OrderDataBean order_data;
        public AddressDataBean address_data;

        public static class OrderDataBean {
            public String thumb;
            public String name;
            public String price;
        }

        public static class AddressDataBean {
            public String address_id;
            public String fullname;
            public String mobile;
            public String address;
            public String location;
        }
    }
}
