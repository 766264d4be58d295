/*
 * Plain public fields where data is a list of DataBean rows. Each row is an order with goods,
 * shipping, consignee and price strings, three boxed Long times and an int state.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.mine.bean;

import java.util.List;

public class OrderDetailsBean {

    public int code;
    public String msg;
    public List<DataBean> data;

    public static class DataBean {
        public String goods_id;
        public String order_sn;
        public String express;
        public String express_waybill;
        public String delivery_area;
        public String consignee_name;
        public String name;
        public String price;
        public String thumb;
        public String phone;
        public Long add_time;
        public Long deliver_time;
        public Long receive_time;
        public int state;
        public String user_pay;
    }
}
