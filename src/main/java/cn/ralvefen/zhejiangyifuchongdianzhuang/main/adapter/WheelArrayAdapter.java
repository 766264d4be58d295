/*
 * Feeds a WheelView from a list of strings. The list is kept by reference, not copied, so later
 * changes to it change what the count and the item lookup report.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.main.adapter;

import android.content.Context;

import com.contrarywind.adapter.WheelAdapter;

import java.util.List;

/**
 * Gives a WheelView its items from a list of strings.
 */
public class WheelArrayAdapter implements WheelAdapter<String> {
    private Context mContext;
    private List<String> mItems;

    public WheelArrayAdapter(Context context, List<String> items) {
        mContext = context;
        mItems = items;
    }

    @Override
    public int getItemsCount() {
        return mItems.size();
    }

    @Override
    public String getItem(int index) {
        // An index outside 0 to size minus 1 throws IndexOutOfBoundsException from the list.
        return mItems.get(index);
    }
}
