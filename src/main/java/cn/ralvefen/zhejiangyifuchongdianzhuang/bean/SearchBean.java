/*
 * Holds the nearby-station reply: data.datalist has one entry per station with id, name, two
 * address texts, coordinates and a device count. The getters return the fields unchanged, so a
 * missing list or field arrives as null.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.bean;

import java.util.List;

/**
 * Envelope for nearby stations; lat and lng are strings that callers parse as doubles.
 */
public class SearchBean {

    public int code;
    public DataBean data;
    public String msg;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public List<DatalistBean> datalist;

        public List<DatalistBean> getDatalist() {
            return datalist;
        }

        public static class DatalistBean {
            public String id;
            public String name;
            /**
             * Double.parseDouble throws NumberFormatException on empty or non-numeric text and
             * NullPointerException on null, so a bad coordinate fails at the caller's parse.
             */
            public String lat;
            public String lng;
            public String area_address;
            public String address_spe;
            /**
             * A primitive int, so an entry without a device count reads as 0.
             */
            public int devicecount;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getLat() {
                return lat;
            }

            public String getLng() {
                return lng;
            }

            public String getArea_address() {
                return area_address;
            }

            public String getAddress_spe() {
                return address_spe;
            }

            public int getDevicecount() {
                return devicecount;
            }
        }
    }
}
