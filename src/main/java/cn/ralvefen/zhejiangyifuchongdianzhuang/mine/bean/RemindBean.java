package cn.ralvefen.zhejiangyifuchongdianzhuang.mine.bean;

/**
 * Envelope whose data holds the reminder text; empty means no banner.
 */
public class RemindBean {

    public int code;
    public DataBean data;
    public String msg;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public String remind;

        public String getRemind() {
            return remind;
        }
    }
}
