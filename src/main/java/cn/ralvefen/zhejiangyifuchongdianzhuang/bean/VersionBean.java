package cn.ralvefen.zhejiangyifuchongdianzhuang.bean;

/**
 * Envelope for the version check; null data means no update, info is the download url.
 */
public class VersionBean {

    public int code;
    public DataBean data;
    public String msg;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public String info;

        public String getInfo() {
            return info;
        }
    }
}
