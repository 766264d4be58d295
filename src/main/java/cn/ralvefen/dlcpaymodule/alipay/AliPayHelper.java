package cn.ralvefen.dlcpaymodule.alipay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;

import java.util.concurrent.Callable;

import io.reactivex.Single;

/**
 * Hands an order string, signed by the server, to the Alipay SDK.
 */
public class AliPayHelper {

    /**
     * The SDK call blocks until the user leaves the Alipay screen, so callers subscribe on a
     * background thread.
     */
    public static Single<AliPayResult> pay(final Activity activity, final String orderInfo) {
        return Single.fromCallable(new Callable<AliPayResult>() {
            @Override
            public AliPayResult call() throws Exception {
                return new AliPayResult(new PayTask(activity).payV2(orderInfo, true));
            }
        });
    }
}
