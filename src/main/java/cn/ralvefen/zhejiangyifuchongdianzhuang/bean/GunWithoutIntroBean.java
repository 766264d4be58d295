/*
 * Holds the same per-gun list as the booking reply but without rules: data.hatchInfo has one entry
 * per gun with its int hatch number, and each getter returns its field untouched.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.bean;

import java.util.List;

/**
 * Envelope for a charger's guns by hatch number, without booking rules.
 */
public class GunWithoutIntroBean {

    public int code;
    public DataBean data;
    public String msg;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public List<HatchInfoBean> hatchInfo;

        public List<HatchInfoBean> getHatchInfo() {
            return hatchInfo;
        }

        public static class HatchInfoBean {
            public int hatch;

            public int getHatch() {
                return hatch;
            }
        }
    }
}
