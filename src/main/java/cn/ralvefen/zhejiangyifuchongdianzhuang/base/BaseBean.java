package cn.ralvefen.zhejiangyifuchongdianzhuang.base;

/**
 * Bare response envelope for calls whose data is not needed: only code and msg.
 */
public class BaseBean {

    public int code;
    public String msg;
}
