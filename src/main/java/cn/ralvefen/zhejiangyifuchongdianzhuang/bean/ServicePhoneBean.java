package cn.ralvefen.zhejiangyifuchongdianzhuang.bean;

/**
 * Envelope from the about call; only the service phone number is read.
 */
public class ServicePhoneBean {

    public int code;
    public DataBean data;
    public String msg;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public String local_phone;

        public String getLocal_phone() {
            return local_phone;
        }
    }
}
