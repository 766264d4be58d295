package cn.ralvefen.commonlibrary.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.ralvefen.zhejiangyifuchongdianzhuang.R;

/**
 * Title bar of a screen: a back button (id back) on the left and the title (id title) in the
 * middle, from layout title_bar. The layout's android:title gives the first title.
 */
public class TitleBar extends FrameLayout {

    private TextView mTitle;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.title_bar, this, true);
        mTitle = findViewById(R.id.title);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.title});
        mTitle.setText(a.getText(0));
        a.recycle();
    }

    /**
     * The back button closes the given screen.
     */
    public void leftExit(final Activity activity) {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }
}
