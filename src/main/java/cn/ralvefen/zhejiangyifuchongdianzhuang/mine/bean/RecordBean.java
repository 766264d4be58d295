/*
 * Plain public fields where data is a list of rows; RecordAdapter reads name, price, add_time as a
 * boxed Long in seconds, and state.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.mine.bean;

import java.util.List;

public class RecordBean {

    public int code;
    public String msg;
    public List<DataBean> data;

    public static class DataBean {
        public String goods_id;
        public String order_sn;
        public String name;
        public int state;
        public String price;
        public Long add_time;
        public String thumb;
    }
}
