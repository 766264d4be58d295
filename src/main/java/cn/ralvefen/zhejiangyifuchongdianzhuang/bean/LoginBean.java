/*
 * Holds the user record parsed from the login, register and reset replies; each getter is a plain
 * read of a public field, so callers may use either form. LoginActivity hands the whole bean to
 * UserHelper.saveUserInfo right after a successful login. Nothing here checks or converts values,
 * so a key the reply leaves out comes back as null.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.bean;

/**
 * Envelope for login, register and password reset: the user record with its token, all strings.
 */
public class LoginBean {

    public int code;
    public DataBean data;
    public String msg;

    /**
     * Returns null when the reply had no data object, so callers must check it before reading any
     * user field.
     */
    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public String app_login_token;
        public String user_id;
        public String sex;
        public String nickname;
        public String head_img;
        public String openid;
        public String mobile;
        public String createat;
        public String status;
        /**
         * money, integral and total_integral are text: arithmetic needs a parse first, and that
         * parse fails on null, empty or non-numeric values.
         */
        public String money;
        public String integral;
        public String total_integral;
        public String binding_time;
        public String last_login_time;
        public String member_level;
        public String preferential_num;
        public String number;
        public String shop_id;
        public String is_recommend;

        public String getApp_login_token() {
            return app_login_token;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getSex() {
            return sex;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHead_img() {
            return head_img;
        }

        public String getOpenid() {
            return openid;
        }

        public String getMobile() {
            return mobile;
        }

        public String getCreateat() {
            return createat;
        }

        public String getStatus() {
            return status;
        }

        public String getMoney() {
            return money;
        }

        public String getIntegral() {
            return integral;
        }

        public String getTotal_integral() {
            return total_integral;
        }

        public String getBinding_time() {
            return binding_time;
        }

        public String getLast_login_time() {
            return last_login_time;
        }

        public String getMember_level() {
            return member_level;
        }

        public String getPreferential_num() {
            return preferential_num;
        }

        public String getNumber() {
            return number;
        }

        public String getShop_id() {
            return shop_id;
        }

        public String getIs_recommend() {
            return is_recommend;
        }
    }
}
