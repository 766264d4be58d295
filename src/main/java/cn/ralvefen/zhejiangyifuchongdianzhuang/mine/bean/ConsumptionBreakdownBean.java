/*
 * Plain fields: a code and msg, then data with a money string and the info rows
 * ConsumptionBreakdownAdpater shows.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.mine.bean;

import java.util.List;

public class ConsumptionBreakdownBean {

    public int code;
    public DataBean data;
    public String msg;

    public static class DataBean {
        public String money;
        public List<InfoBean> info;

        public static class InfoBean {
            /**
             * A boxed Long in seconds; the adapter multiplies it by 1000, so it must not be null.
             */
            public Long createat;
            public int type;
            public String log;
            public String total_money;
        }
    }
}
