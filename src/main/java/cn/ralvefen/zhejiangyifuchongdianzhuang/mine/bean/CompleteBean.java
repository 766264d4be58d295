/*
 * Plain public fields for one order's detail: a code, a msg, and data holding a single info
 * record. That record carries order numbers, station and address text, status, times, money,
 * degree and device fields. No logic runs here. The Long times are boxed and stay null when
 * unassigned, while int and double fields default to zero.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.mine.bean;

public class CompleteBean {

    public int code;
    public DataBean data;
    public String msg;

    public static class DataBean {
        public InfoBean info;

        public static class InfoBean {
            public String order_book_id;
            public String book_order_no;
            public String extend_order_no;
            public String master_order_no;
            public String station_name;
            public String nowstatus;
            public String service;
            public int nowstatustype;
            public String address_spe;
            public String area_address;
            public Long starttime;
            public Long endtime;
            public int now_money;
            public int now_degree;
            public Long close_time;
            public String price;
            public String tips;
            public String money;
            public String integral;
            public String order_pay_money;
            public double degree;
            public String device_type;
            public String device_macno;
            public int use_time;
            public int waiting_time;
            public Long ctime;
            public Long start_time;
            public int more_time;
            public int state;
        }
    }
}
