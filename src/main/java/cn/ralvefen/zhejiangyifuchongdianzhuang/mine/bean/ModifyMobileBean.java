package cn.ralvefen.zhejiangyifuchongdianzhuang.mine.bean;

/**
 * Envelope whose data holds the newly bound mobile number.
 */
public class ModifyMobileBean {

    public int code;
    public DataBean data;
    public String msg;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public String mobile;

        public String getMobile() {
            return mobile;
        }
    }
}
