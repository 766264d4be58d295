/*
 * Refresh header that keeps the library's material header behavior but gives its progress spinner
 * the single color literal passed in the constructor.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.shop.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.header.MaterialHeader;

public class MineMaterialHeader extends MaterialHeader {

    public MineMaterialHeader(Context context,AttributeSet attributeSet) {
        super(context,attributeSet);
        mProgress.setColorSchemeColors(0xff149fa9);
    }
}
