package cn.ralvefen.zhejiangyifuchongdianzhuang.mine.bean;

/**
 * Envelope whose data holds the invite url for the QR code and the invite code.
 */
public class InvitationBean {

    public int code;
    public DataBean data;
    public String msg;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public String url;
        public String number;

        public String getUrl() {
            return url;
        }

        public String getNumber() {
            return number;
        }
    }
}
