package cn.ralvefen.dlcpaymodule.wechat;

/**
 * WeChat Pay's answer, posted on the default EventBus by the WeChat pay callback screen; errCode 0
 * means paid.
 */
public class WXPayResult {

    private final int errCode;
    private final String errStr;

    public WXPayResult(int errCode, String errStr) {
        this.errCode = errCode;
        this.errStr = errStr;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getErrStr() {
        return errStr;
    }
}
