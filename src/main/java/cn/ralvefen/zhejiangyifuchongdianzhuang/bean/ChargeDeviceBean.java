/*
 * Gson maps the reply onto public fields that must match the JSON keys exactly. Every device field
 * is a String, so price and money, too, reach callers as text that they must parse themselves.
 * Keys the reply leaves out stay null, and code stays 0. The getters only return the fields.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.bean;

import java.util.List;

/**
 * Envelope for a charger's detail: banner images and the device info, all strings.
 */
public class ChargeDeviceBean {

    public int code;
    public DataBean data;
    public String msg;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Each entry holds one image URL. The list is null, not empty, when the reply has no
         * banner key.
         */
        public List<BannerBean> banner;
        public InfoBean info;

        public List<BannerBean> getBanner() {
            return banner;
        }

        public InfoBean getInfo() {
            return info;
        }

        public static class BannerBean {
            public String image;

            public String getImage() {
                return image;
            }
        }

        public static class InfoBean {
            public String name;
            public String area_address;
            public String address_spe;
            /**
             * price and money are separate strings with no shared type, and this class converts
             * neither.
             */
            public String price;
            public String macno;
            public String type_name;
            public String money;

            public String getName() {
                return name;
            }

            public String getArea_address() {
                return area_address;
            }

            public String getAddress_spe() {
                return address_spe;
            }

            public String getPrice() {
                return price;
            }

            public String getMacno() {
                return macno;
            }

            public String getType_name() {
                return type_name;
            }

            public String getMoney() {
                return money;
            }
        }
    }
}
