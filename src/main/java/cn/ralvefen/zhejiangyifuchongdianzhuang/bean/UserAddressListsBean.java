package cn.ralvefen.zhejiangyifuchongdianzhuang.bean;

import java.util.List;

/**
 * Envelope whose data is a list of addresses; status "1" marks the default one.
 */
public class UserAddressListsBean {

    public int code;
    public String msg;
    public List<DataBean> data;

    public static class DataBean {
        public String id;
        public String fullname;
        public String mobile;
        public String address;
        public String location;
        public String status;
    }
}
