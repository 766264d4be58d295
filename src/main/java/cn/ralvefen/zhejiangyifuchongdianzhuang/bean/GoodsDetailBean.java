package cn.ralvefen.zhejiangyifuchongdianzhuang.bean;

/**
 * Envelope for one goods item; content is html and integral is the user's points.
 */
public class GoodsDetailBean {

    public int code;
    public DataBean data;
    public String msg;

    public static class DataBean {
        public String id;
        public String name;
        public String price;
        public String integral;
        public String pictures;
        public String content;
    }
}
