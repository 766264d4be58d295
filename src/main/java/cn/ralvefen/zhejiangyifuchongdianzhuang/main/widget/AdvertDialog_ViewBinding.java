/*
 * Connects AdvertDialog's mIvAdvert to the view with id iv_advert. The view is looked up in the
 * dialog window's decor view unless another root is passed. findRequiredViewAsType fails if the id
 * is missing or the view is not an ImageView.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.main.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ralvefen.zhejiangyifuchongdianzhuang.R;

public class AdvertDialog_ViewBinding implements Unbinder {
    private AdvertDialog target;

    @UiThread
    public AdvertDialog_ViewBinding(AdvertDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AdvertDialog_ViewBinding(AdvertDialog target, View source) {
        this.target = target;

        target.mIvAdvert = Utils.findRequiredViewAsType(source, R.id.iv_advert, "field 'mIvAdvert'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AdvertDialog target = this.target;
        // unbind may run only once. It clears the target and the image field, and a second call
        // throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvAdvert = null;
    }
}
