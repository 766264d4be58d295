/*
 * Plain public fields where data is a list of options; DataBean is Serializable, and WalletAdapter
 * shows its money and give_money.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.mine.bean;

import java.io.Serializable;
import java.util.List;

public class RechargeBean {

    public int code;
    public String msg;
    public List<DataBean> data;

    public static class DataBean implements Serializable {
        public String option_id;
        public String money;
        public String give_money;
        public int payMoney;
    }
}
