/*
 * Wires up the screen's layout and views before subclasses run. It shares one waiting dialog per
 * screen, which is dismissed on destroy. It offers toast and navigation shortcuts that
 * BaseFragment forwards to.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.ralvefen.commonlibrary.utils.ToastUtil;
import cn.ralvefen.zhejiangyifuchongdianzhuang.R;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

/**
 * Base of the screens: onCreate sets the layout from getLayoutID and binds its views. The title
 * helpers work on the back (id back) and title (id title) views of the layout's title bar.
 */
public abstract class BaseActivity extends RxAppCompatActivity {

    /**
     * Created lazily and reused, so repeated shows update one dialog instead of stacking several.
     */
    private ProgressDialog mWaitingDialog;

    protected abstract int getLayoutID();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content must be set before binding, or ButterKnife would find none of the annotated
        // views.
        setContentView(getLayoutID());
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog's window is not left attached to a
        // finishing activity.
        dismissWaitingDialog();
        super.onDestroy();
    }

    public void initBack() {
        // The layout must contain a view with id back; otherwise findViewById returns null and
        // this throws.
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void initTitle(String title) {
        ((TextView) findViewById(R.id.title)).setText(title);
    }

    public void showOneToast(String text) {
        // Goes through the shared ToastUtil, so this replaces any toast already on screen, unlike
        // showToast, which lets toasts queue.
        ToastUtil.showOne(this, text);
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void showWaitingDialog(String message, boolean cancelable) {
        if (mWaitingDialog == null) {
            mWaitingDialog = new ProgressDialog(this);
        }
        mWaitingDialog.setMessage(message);
        mWaitingDialog.setCancelable(cancelable);
        // When the dialog is already showing, this only updates its message and cancelable flag.
        mWaitingDialog.show();
    }

    public void dismissWaitingDialog() {
        // Safe to call repeatedly or before any show, because both null and hidden are skipped.
        if (mWaitingDialog != null && mWaitingDialog.isShowing()) {
            mWaitingDialog.dismiss();
        }
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void startActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(new Intent(this, cls), requestCode);
    }

    public Activity getActivity() {
        return this;
    }

    public void finishActivity() {
        finish();
    }
}
