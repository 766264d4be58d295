/*
 * Plain public fields for a user profile: a code, a msg, and data holding the profile strings.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.mine.bean;

import java.io.Serializable;

public class InfoBean {

    public int code;
    public DataBean data;
    public String msg;

    /**
     * Only DataBean is Serializable, and each of its fields is a String, so it serializes without
     * the outer wrapper.
     */
    public static class DataBean implements Serializable {
        public String user_id;
        public String nickname;
        public String head_img;
        public String status;
        public String mobile;
        public String binding_time;
        public String openid;
        public String money;
        public String member_level;
        public String level_name;
        public String integral;
        public String limit_bi;
        public String preferential_num;
        public String referrer;
    }
}
