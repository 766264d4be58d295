package com.scwang.smartrefresh.header;

import android.content.Context;
import android.support.v4.widget.CircularProgressDrawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for SmartRefreshLayout's MaterialHeader (not served): a header child of
 * SmartRefreshLayout that gives the layout's spinner the colours set on {@link #mProgress}.
 */
public class MaterialHeader extends View {

    protected CircularProgressDrawable mProgress;

    public MaterialHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        mProgress = new CircularProgressDrawable(context);
    }

    public int[] getColorSchemeColors() {
        return mProgress.getColorSchemeColors();
    }
}
