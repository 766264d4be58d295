/*
 * Holds the bookable-slot reply: data.list gives one entry per hour, each with its minutes and an
 * int status per minute, and data.endtime gives the duration choices as plain strings. Every
 * getter only returns its public field, so a key missing from the reply reaches the caller as
 * null.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.bean;

import java.util.List;

/**
 * Envelope for bookable slots: hours with their minutes and status, plus duration choices.
 */
public class EnableTimeBean {

    public int code;
    public DataBean data;
    public String msg;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public List<ListBean> list;
        public List<String> endtime;

        public List<ListBean> getList() {
            return list;
        }

        public List<String> getEndtime() {
            return endtime;
        }

        public static class ListBean {
            public String hour;
            public List<MinuteBean> minute;

            public String getHour() {
                return hour;
            }

            public List<MinuteBean> getMinute() {
                return minute;
            }

            public static class MinuteBean {
                public String data;
                /**
                 * As a primitive int, status stays 0 until the parser sets it.
                 */
                public int status;

                public String getData() {
                    return data;
                }

                public int getStatus() {
                    return status;
                }
            }
        }
    }
}
