/*
 * Holds one station's reply in three parts: datalist with a row per pile (macno, name, number,
 * status, can_use), public_info with title, distance, tip and image, and server with price, server
 * and appoint texts. Every getter only returns its field, so a section missing from the reply
 * comes back as null.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.bean;

import java.util.List;

/**
 * Envelope for a station: its piles, public info and prices; can_use must be a JSON boolean.
 */
public class StationInfoBean {

    public int code;
    public DataBean data;
    public String msg;

    /**
     * Null when the reply carries no data object; the three sections below need a check of their
     * own as well.
     */
    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public List<DatalistBean> datalist;
        public PublicInfoBean public_info;
        public ServerBean server;

        public List<DatalistBean> getDatalist() {
            return datalist;
        }

        public PublicInfoBean getPublic_info() {
            return public_info;
        }

        public ServerBean getServer() {
            return server;
        }

        public static class DatalistBean {
            public String macno;
            public String name;
            public String number;
            /**
             * A primitive int, so a pile row without status keeps 0.
             */
            public int status;
            /**
             * Being a primitive, can_use is false whenever the key is absent, so an incomplete row
             * reads as not usable.
             */
            public boolean can_use;

            public String getMacno() {
                return macno;
            }

            public String getName() {
                return name;
            }

            public String getNumber() {
                return number;
            }

            public int getStatus() {
                return status;
            }

            public boolean getCan_use() {
                return can_use;
            }
        }

        public static class PublicInfoBean {
            public String title;
            public String distance;
            public String tip;
            public String img;

            public String getTitle() {
                return title;
            }

            public String getDistance() {
                return distance;
            }

            public String getTip() {
                return tip;
            }

            public String getImg() {
                return img;
            }
        }

        public static class ServerBean {
            /**
             * price, server and appoint are display texts; nothing in this class parses or formats
             * them.
             */
            public String price;
            public String server;
            public String appoint;

            public String getPrice() {
                return price;
            }

            public String getServer() {
                return server;
            }

            public String getAppoint() {
                return appoint;
            }
        }
    }
}
