/*
 * Plain public fields: a code, a msg, and data with version, logo and local_phone strings.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.mine.bean;

public class AboutBean {

    public int code;
    public DataBean data;
    public String msg;

    public static class DataBean {
        public String version;
        public String logo;
        public String local_phone;
    }
}
