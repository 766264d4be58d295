/*
 * Holds the pay reply three levels deep: data.wechatpay.data carries appid, partnerid, prepayid,
 * noncestr, timestamp, packageX and sign, all as strings. A reply that lacks any level leaves that
 * level null.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.mine.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Envelope whose data carries the WeChat pay request; the JSON key "package" maps to packageX.
 */
public class WxBean {

    public int code;
    public DataBeanX data;
    public String msg;

    public static class DataBeanX {
        public WechatpayBean wechatpay;

        public static class WechatpayBean {
            public DataBean data;

            public static class DataBean {
                public String appid;
                public String partnerid;
                public String prepayid;
                public String noncestr;
                public String timestamp;
                /**
                 * Gson reads alternate names only when parsing, so a key named "packageX" is also
                 * accepted, while writing this object out always uses "package".
                 */
                @SerializedName(value = "package", alternate = {"packageX"})
                public String packageX;
                public String sign;
            }
        }
    }
}
