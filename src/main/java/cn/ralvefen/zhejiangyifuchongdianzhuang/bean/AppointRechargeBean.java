/*
 * Gson fills these public fields by matching JSON keys to field names exactly. Keys missing from
 * the reply leave their fields null, or 0 for code. Each getter only returns its field.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.bean;

/**
 * Raw booking payment reply; callers branch on code, and data holds the WeChat or Alipay order.
 */
public class AppointRechargeBean {

    public int code;
    /**
     * Which of wechatpay or alipay is filled depends on the reply; the other may be null.
     */
    public DataBean data;
    public String msg;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean {
        public WechatpayBean wechatpay;
        /**
         * A plain order string, the form that AliPayHelper.pay takes as orderInfo.
         */
        public String alipay;

        public WechatpayBean getWechatpay() {
            return wechatpay;
        }

        public String getAlipay() {
            return alipay;
        }

        public static class WechatpayBean {
            /**
             * The WeChat part is nested one more level, so its fields sit under wechatpay.data.
             */
            public PackageBean data;

            public PackageBean getData() {
                return data;
            }

            public static class PackageBean {
                public String appid;
                public String partnerid;
                public String prepayid;
                public String noncestr;
                /**
                 * timestamp arrives as text, like the other fields, not as a number.
                 */
                public String timestamp;
                public String sign;

                public String getAppid() {
                    return appid;
                }

                public String getPartnerid() {
                    return partnerid;
                }

                public String getPrepayid() {
                    return prepayid;
                }

                public String getNoncestr() {
                    return noncestr;
                }

                public String getTimestamp() {
                    return timestamp;
                }

                public String getSign() {
                    return sign;
                }
            }
        }
    }
}
