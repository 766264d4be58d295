package cn.ralvefen.zhejiangyifuchongdianzhuang.mine.bean;

/**
 * Envelope whose data holds only the member level text.
 */
public class MemberRuleBean {

    public int code;
    public DataBean data;
    public String msg;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public String level;

        public String getLevel() {
            return level;
        }
    }
}
