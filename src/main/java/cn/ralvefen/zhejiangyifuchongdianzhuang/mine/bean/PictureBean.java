package cn.ralvefen.zhejiangyifuchongdianzhuang.mine.bean;

/**
 * Envelope whose data holds the uploaded pictures as one opaque string.
 */
public class PictureBean {

    public int code;
    public DataBean data;
    public String msg;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public String pictures;

        public String getPictures() {
            return pictures;
        }
    }
}
