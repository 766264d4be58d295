package cn.ralvefen.zhejiangyifuchongdianzhuang.bean;

/**
 * Raw unfinished-order check; callers branch on code, and data holds the order and its state.
 */
public class WhetherOrderBean {

    public int code;
    public DataBean data;
    public String msg;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean {
        public String order_no;
        public int state;

        public String getOrder_no() {
            return order_no;
        }

        public int getState() {
            return state;
        }
    }
}
