/*
 * Paints its text with a horizontal green-to-indigo gradient and rebuilds the shader on every size
 * change, so the gradient always spans the current width.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.main.widget;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.ralvefen.zhejiangyifuchongdianzhuang.R;

/**
 * A TextView whose text is painted with a left-to-right gradient from green to indigo.
 */
public class GradientTextView extends TextView {

    public GradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The gradient runs from x=0 to x=w on one line, so it changes only across the width; on a
        // 300 px wide view, text at x=150 gets the middle colour, and CLAMP holds the end colours
        // past either edge.
        getPaint().setShader(new LinearGradient(0, 0, w, 0,
                getResources().getColor(R.color.green_color), getResources().getColor(R.color.indigo_color),
                Shader.TileMode.CLAMP));
    }
}
