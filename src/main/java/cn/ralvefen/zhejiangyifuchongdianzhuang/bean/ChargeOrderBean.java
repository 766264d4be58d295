/*
 * Gson fills these public fields by matching JSON keys. state and nowstatustype are ints,
 * defaulting to 0 when absent, while every other detail field is a String. The getters only return
 * the fields. A missing data or info object leaves that reference null, so a caller's chained
 * getters fail there.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.bean;

/**
 * Envelope for the old order detail; start_time and waiting_time arrive as strings.
 */
public class ChargeOrderBean {

    public int code;
    public DataBean data;
    public String msg;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public InfoBean info;

        public InfoBean getInfo() {
            return info;
        }

        public static class InfoBean {
            /**
             * An int, so an absent key reads as 0 and looks the same as a real 0.
             */
            public int state;
            /**
             * Text, not a number, so any time arithmetic needs the caller's own parsing.
             */
            public String start_time;
            public String station_name;
            public String price;
            public String area_address;
            public String address_spe;
            /**
             * Three separate order numbers, book, extend and master, each a string that may be
             * null on its own.
             */
            public String book_order_no;
            public String extend_order_no;
            public String master_order_no;
            public int nowstatustype;
            /**
             * Text, like start_time; the class does no conversion.
             */
            public String waiting_time;

            public int getState() {
                return state;
            }

            public String getStart_time() {
                return start_time;
            }

            public String getStation_name() {
                return station_name;
            }

            public String getPrice() {
                return price;
            }

            public String getArea_address() {
                return area_address;
            }

            public String getAddress_spe() {
                return address_spe;
            }

            public String getBook_order_no() {
                return book_order_no;
            }

            public String getExtend_order_no() {
                return extend_order_no;
            }

            public String getMaster_order_no() {
                return master_order_no;
            }

            public int getNowstatustype() {
                return nowstatustype;
            }

            public String getWaiting_time() {
                return waiting_time;
            }
        }
    }
}
