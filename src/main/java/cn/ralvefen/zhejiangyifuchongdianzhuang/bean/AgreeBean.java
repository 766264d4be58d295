package cn.ralvefen.zhejiangyifuchongdianzhuang.bean;

/**
 * Envelope whose data holds the user agreement as html.
 */
public class AgreeBean {

    public int code;
    public DataBean data;
    public String msg;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public String protocol_content;

        public String getProtocol_content() {
            return protocol_content;
        }
    }
}
