/*
 * Binds PersonalDataActivity's view fields and click handlers for ButterKnife, and unbind undoes
 * this. The constructor finds each view by id in the source view; findRequiredView throws if an id
 * is missing. It casts each view and stores it on the target. For the four clickable views it also
 * keeps a reference so that unbind can clear their listeners. The head, name and phone rows call
 * onClick(View) and the save button calls onClick(), each through a debouncing listener.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.zhejiangyifuchongdianzhuang.R;

public class PersonalDataActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, so a second unbind call throws.
   */
  private PersonalDataActivity target;

  /**
   * These four fields hold the clickable views for unbind.
   */
  private View view2131296445;

  private View view2131296527;

  private View view2131296562;

  private View view2131296600;

  @UiThread
  public PersonalDataActivity_ViewBinding(PersonalDataActivity target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalDataActivity_ViewBinding(final PersonalDataActivity target, View source) {
    this.target = target;

    View view;
    target.mHeadImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'mHeadImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.head_ll, "field 'mHeadLl' and method 'onClick'");
    target.mHeadLl = Utils.castView(view, R.id.head_ll, "field 'mHeadLl'", LinearLayout.class);
    view2131296445 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.name_fl, "field 'mNameFl' and method 'onClick'");
    target.mNameFl = Utils.castView(view, R.id.name_fl, "field 'mNameFl'", FrameLayout.class);
    view2131296527 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mPhoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'mPhoneTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.phone_fl, "field 'mPhoneFl' and method 'onClick'");
    target.mPhoneFl = Utils.castView(view, R.id.phone_fl, "field 'mPhoneFl'", FrameLayout.class);
    view2131296562 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
    view = Utils.findRequiredView(source, R.id.save_tv, "field 'mSaveTv' and method 'onClick'");
    target.mSaveTv = Utils.castView(view, R.id.save_tv, "field 'mSaveTv'", TextView.class);
    view2131296600 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalDataActivity target = this.target;
    // Cleared before the fields are nulled, which makes unbind a one-time call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadImg = null;
    target.mHeadLl = null;
    target.mNameTv = null;
    target.mNameFl = null;
    target.mPhoneTv = null;
    target.mPhoneFl = null;
    target.mTitleBar = null;
    target.mSaveTv = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views stop
    // holding a reference to the activity.
    view2131296445.setOnClickListener(null);
    view2131296445 = null;
    view2131296527.setOnClickListener(null);
    view2131296527 = null;
    view2131296562.setOnClickListener(null);
    view2131296562 = null;
    view2131296600.setOnClickListener(null);
    view2131296600 = null;
  }
}
