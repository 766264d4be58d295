/*
 * Wires NotCompleteDialog's go button to its onClick. The view is looked up in the dialog window's
 * decor view unless another root is given. DebouncingOnClickListener drops rapid repeat taps, so a
 * quick double tap starts only one activity.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.main.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ralvefen.zhejiangyifuchongdianzhuang.R;

public class NotCompleteDialog_ViewBinding implements Unbinder {
    private NotCompleteDialog target;

    private View tvGoView;

    @UiThread
    public NotCompleteDialog_ViewBinding(NotCompleteDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NotCompleteDialog_ViewBinding(final NotCompleteDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails at bind time if the layout has no tv_go view.
        view = Utils.findRequiredView(source, R.id.tv_go, "method 'onClick'");
        tvGoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // unbind may run only once. It removes the listener and drops the target and view
        // references, and a second call throws IllegalStateException.
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        this.tvGoView.setOnClickListener(null);
        this.tvGoView = null;
    }
}
