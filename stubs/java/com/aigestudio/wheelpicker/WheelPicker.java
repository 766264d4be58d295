package com.aigestudio.wheelpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the WheelPicker library's wheel: a list of the given items (each shown as
 * String.valueOf(item)) of which one is chosen; a tap chooses an item and tells the listener.
 */
public class WheelPicker extends ListView {

    private List mData = new ArrayList();
    private int mPosition;
    private int mVisibleItemCount = 5;
    private OnItemSelectedListener mListener;

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setChoiceMode(CHOICE_MODE_SINGLE);
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPosition = position;
                if (mListener != null) {
                    mListener.onItemSelected(WheelPicker.this, mData.get(position), position);
                }
            }
        });
    }

    /**
     * Shows the items with the first one chosen.
     */
    public void setData(List data) {
        mData = data;
        setAdapter(new ArrayAdapter<Object>(getContext(), android.R.layout.simple_list_item_single_choice, data));
        setSelectedItemPosition(0);
    }

    public List getData() {
        return mData;
    }

    /**
     * Chooses the item at position without telling the listener.
     */
    public void setSelectedItemPosition(int position) {
        mPosition = position;
        setItemChecked(position, true);
        setSelection(position);
    }

    public int getCurrentItemPosition() {
        return mPosition;
    }

    public void setVisibleItemCount(int count) {
        mVisibleItemCount = count;
        requestLayout();
    }

    /**
     * The wheel is as tall as its visible items.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (mVisibleItemCount * 48 * getResources().getDisplayMetrics().density);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }
}
