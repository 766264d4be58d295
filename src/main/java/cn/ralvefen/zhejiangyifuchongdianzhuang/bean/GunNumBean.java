package cn.ralvefen.zhejiangyifuchongdianzhuang.bean;

/**
 * Envelope whose data holds the charger's gun count as a string.
 */
public class GunNumBean {

    public int code;
    public DataBean data;
    public String msg;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public String num;

        public String getNum() {
            return num;
        }
    }
}
