/*
 * Shows a QR capture view and returns what it reads. onCreate places a CaptureFragment in
 * fl_my_container and gives it analyzeCallback; both the success and the failure callback end in
 * scanResult, which packs a result type and text into an intent, sets it as the result and
 * finishes the screen.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.main.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import cn.ralvefen.zhejiangyifuchongdianzhuang.R;
import cn.ralvefen.zhejiangyifuchongdianzhuang.base.BaseActivity;

import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

/**
 * 扫码. Started by HomeFragment for request 1000; answers RESULT_OK with the decoded text under
 * CodeUtils.RESULT_STRING, which MainActivity passes on to HomeFragment.
 */
public class ScanActivity extends BaseActivity {

    @Override
    protected int getLayoutID() {
        return R.layout.activity_scan;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBack();
        initTitle("扫码充电");
        CaptureFragment captureFragment = new CaptureFragment();
        captureFragment.setAnalyzeCallback(analyzeCallback);
        // replace clears whatever the container held, so at most one CaptureFragment is in it.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();
    }

    /**
     * 二维码解析回调
     */
    private CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            scanResult(CodeUtils.RESULT_SUCCESS, result);
        }

        @Override
        public void onAnalyzeFailed() {
            // A failed read carries an empty text, so the receiver cannot tell it from a code that
            // reads as nothing and should go by the type.
            scanResult(CodeUtils.RESULT_FAILED, "");
        }
    };

    private void scanResult(int type, String result) {
        Intent resultIntent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt(CodeUtils.RESULT_TYPE, type);
        bundle.putString(CodeUtils.RESULT_STRING, result);
        resultIntent.putExtras(bundle);
        // RESULT_OK is set for success and failure alike, so the receiver tells them apart only by
        // CodeUtils.RESULT_TYPE being RESULT_SUCCESS or RESULT_FAILED.
        setResult(RESULT_OK, resultIntent);
        finishActivity();
    }
}
