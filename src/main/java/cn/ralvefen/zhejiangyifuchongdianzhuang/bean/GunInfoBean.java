/*
 * Holds a charger's reply in two parts: data.intro with two text fields of booking rules, and
 * data.info with one entry per gun, known only by its int hatch number. The getters return the
 * fields as they are, so a null intro or list reaches the caller unchanged.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.bean;

import java.util.List;

/**
 * Envelope for a charger's booking rules (intro, may be null) and its guns by hatch number.
 */
public class GunInfoBean {

    public int code;
    public DataBean data;
    public String msg;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public IntroBean intro;
        public List<InfoBean> info;

        public IntroBean getIntro() {
            return intro;
        }

        public List<InfoBean> getInfo() {
            return info;
        }

        public static class IntroBean {
            public String info1;
            public String info2;

            public String getInfo1() {
                return info1;
            }

            public String getInfo2() {
                return info2;
            }
        }

        public static class InfoBean {
            /**
             * A primitive int, so a gun entry without this key keeps 0.
             */
            public int hatch;

            public int getHatch() {
                return hatch;
            }
        }
    }
}
