/*
 * Plain fields for a paged list: a code and msg, then data with total, countpage, a String page
 * and the info rows.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.mine.bean;

import java.util.List;

public class ChargeRecordBean {

    public int code;
    public DataBean data;
    public String msg;

    public static class DataBean {
        public int total;
        public int countpage;
        public String page;
        public List<InfoBean> info;

        /**
         * ChargeRecordAdapter reads name, time and ctime in seconds, state, and status only when
         * state is 7.
         */
        public static class InfoBean {
            public String order_no;
            public Long ctime;
            public int state;
            public int status;
            public String name;
            public int time;
            public String start_time;
        }
    }
}
