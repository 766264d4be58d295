package cn.ralvefen.zhejiangyifuchongdianzhuang.bean;

/**
 * Envelope whose data holds one answer as html.
 */
public class ProblemDetailsBean {

    public int code;
    public DataBean data;
    public String msg;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public String content;

        public String getContent() {
            return content;
        }
    }
}
