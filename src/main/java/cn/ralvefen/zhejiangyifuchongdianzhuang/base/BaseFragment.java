/*
 * Gives each tab fragment a typed reference to its MainActivity host. It inflates and binds the
 * layout per view, so bindings live from onCreateView until onDestroyView. Toasts, the waiting
 * dialog and navigation are forwarded to that host, so all tabs share one dialog.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.ralvefen.zhejiangyifuchongdianzhuang.main.activity.MainActivity;

import com.trello.rxlifecycle2.components.support.RxFragment;

/**
 * Base of the tab fragments that MainActivity hosts. The layout comes from getLayoutId() and is
 * bound with ButterKnife until the view is destroyed; toasts and the waiting dialog go through the
 * hosting activity.
 */
public abstract class BaseFragment extends RxFragment {

    /**
     * Set in onAttach and never cleared, so the helpers below work only once the fragment has been
     * attached.
     */
    protected MainActivity mainActivity;
    private Unbinder unbinder;

    protected abstract int getLayoutId();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Hosting this fragment in any activity other than MainActivity throws ClassCastException
        // here.
        mainActivity = (MainActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // Kept so onDestroyView can release the bindings; a view recreated later gets a new
        // unbinder.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, the bound fields still point at the destroyed view, so they must not be used
        // until onCreateView runs again.
        unbinder.unbind();
    }

    public void showOneToast(String msg) {
        mainActivity.showOneToast(msg);
    }

    public void showWaitingDialog(String msg, boolean cancelable) {
        // Goes to the host's single dialog, so the tabs share it with the activity itself.
        mainActivity.showWaitingDialog(msg, cancelable);
    }

    public void dismissWaitingDialog() {
        mainActivity.dismissWaitingDialog();
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(mainActivity, cls));
    }
}
