/*
 * Keeps only the status from the SDK's result map.
 */
package cn.ralvefen.dlcpaymodule.alipay;

import java.util.Map;

/**
 * The Alipay SDK's answer; resultStatus "9000" means paid.
 */
public class AliPayResult {

    private final String resultStatus;

    public AliPayResult(Map<String, String> rawResult) {
        // A map without this key leaves the status null.
        resultStatus = rawResult.get("resultStatus");
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
