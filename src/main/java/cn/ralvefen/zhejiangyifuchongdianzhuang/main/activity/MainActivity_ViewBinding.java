/*
 * Binds MainActivity's three tab radio buttons to its rb0, mRd1 and mRd2 fields and sends each
 * button's checked-state changes to onRadioChecked. unbind reverses this: it clears the fields and
 * removes the listeners.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ralvefen.zhejiangyifuchongdianzhuang.R;

public class MainActivity_ViewBinding implements Unbinder {
	/**
	 * Set to null by unbind; a null target marks the bindings as already cleared.
	 */
	private MainActivity target;

	/**
	 * The bound views are kept so unbind can remove their listeners after the target fields are
	 * cleared.
	 */
	private View rb0View;
	private View rd1View;
	private View rd2View;

	@UiThread
	public MainActivity_ViewBinding(MainActivity target) {
		// Uses the window's decor view as the root in which the three ids are looked up.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public MainActivity_ViewBinding(final MainActivity target, View source) {
		this.target = target;

		View view;
		// findRequiredView fails if the id is missing from the layout; the message names the field
		// and method that depend on it.
		view = Utils.findRequiredView(source, R.id.rd0, "field 'rb0' and method 'onRadioChecked'");
		target.rb0 = Utils.castView(view, R.id.rd0, "field 'rb0'", RadioButton.class);
		rb0View = view;
		((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton p0, boolean p1) {
				target.onRadioChecked(p0, p1);
			}
		});
		view = Utils.findRequiredView(source, R.id.rd1, "field 'mRd1' and method 'onRadioChecked'");
		target.mRd1 = Utils.castView(view, R.id.rd1, "field 'mRd1'", RadioButton.class);
		rd1View = view;
		((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton p0, boolean p1) {
				target.onRadioChecked(p0, p1);
			}
		});
		view = Utils.findRequiredView(source, R.id.rd2, "field 'mRd2' and method 'onRadioChecked'");
		target.mRd2 = Utils.castView(view, R.id.rd2, "field 'mRd2'", RadioButton.class);
		rd2View = view;
		((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton p0, boolean p1) {
				target.onRadioChecked(p0, p1);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		MainActivity target = this.target;
		// A second unbind throws instead of silently doing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Clearing the fields and listeners drops the references between the activity and its
		// views after unbinding.
		target.rb0 = null;
		target.mRd1 = null;
		target.mRd2 = null;

		((CompoundButton) rb0View).setOnCheckedChangeListener(null);
		rb0View = null;
		((CompoundButton) rd1View).setOnCheckedChangeListener(null);
		rd1View = null;
		((CompoundButton) rd2View).setOnCheckedChangeListener(null);
		rd2View = null;
	}
}
