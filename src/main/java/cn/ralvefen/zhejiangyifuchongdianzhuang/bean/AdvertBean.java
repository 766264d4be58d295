package cn.ralvefen.zhejiangyifuchongdianzhuang.bean;

/**
 * Envelope whose data holds the advert image url, title and content.
 */
public class AdvertBean {

    public int code;
    public DataBean data;
    public String msg;

    public static class DataBean {
        public String image;
        public String title;
        public String content;
    }
}
