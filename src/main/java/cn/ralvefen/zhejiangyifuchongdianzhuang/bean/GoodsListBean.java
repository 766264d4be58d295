package cn.ralvefen.zhejiangyifuchongdianzhuang.bean;

import java.util.List;

/**
 * Envelope for a page of goods plus the user's points as a string.
 */
public class GoodsListBean {

    public int code;
    public DataBean data;
    public String msg;

    public static class DataBean {
        public String integral;
        public List<ListsBean> lists;

        public static class ListsBean {
            public String id;
            public String name;
            public String price;
            public String pictures;
        }
    }
}
