/*
 * A scroll alone never changes the current item or calls the listener here, and only a tap does.
 * The library's wheel instead reports the item that settles in the centre after scrolling.
 */
package com.contrarywind.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.contrarywind.adapter.WheelAdapter;

/**
 * Stand-in for the WheelView library's wheel: a list of the adapter's items in which the current
 * one has the centre colour and the others the outer colour; a tap makes an item current and
 * tells the listener. Being a list, it never wraps round, cyclic or not.
 */
public class WheelView extends ListView {

    private WheelAdapter mWheelAdapter;
    private int mCurrentItem;
    private float mTextSize = 16;
    private int mTextColorCenter = 0xFF333333;
    private int mTextColorOut = 0xFF999999;
    private float mLineSpacingMultiplier = 1.6f;
    private com.contrarywind.listener.OnItemSelectedListener mListener;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setCurrentItem(position);
                if (mListener != null) {
                    mListener.onItemSelected(position);
                }
            }
        });
    }

    public void setAdapter(WheelAdapter adapter) {
        mWheelAdapter = adapter;
        setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return mWheelAdapter.getItemsCount();
            }

            @Override
            public Object getItem(int position) {
                return mWheelAdapter.getItem(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView text = convertView == null ? new TextView(getContext()) : (TextView) convertView;
                int padding = (int) (mTextSize * (mLineSpacingMultiplier - 1) / 2 * getResources().getDisplayMetrics().density);
                text.setPadding(0, padding, 0, padding);
                text.setGravity(Gravity.CENTER);
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
                text.setTextColor(position == mCurrentItem ? mTextColorCenter : mTextColorOut);
                text.setText(String.valueOf(getItem(position)));
                return text;
            }
        });
    }

    public void setCurrentItem(int currentItem) {
        mCurrentItem = currentItem;
        invalidateViews();
        setSelection(currentItem);
    }

    public void setTextSize(float size) {
        mTextSize = size;
    }

    public void setTextColorCenter(int color) {
        mTextColorCenter = color;
    }

    public void setTextColorOut(int color) {
        mTextColorOut = color;
    }

    public void setLineSpacingMultiplier(float multiplier) {
        mLineSpacingMultiplier = multiplier;
    }

    /**
     * Ignored in this stub, unlike the library's wheel, which wraps the items round when cyclic.
     */
    public void setCyclic(boolean cyclic) {
    }

    public void setOnItemSelectedListener(com.contrarywind.listener.OnItemSelectedListener listener) {
        mListener = listener;
    }
}
