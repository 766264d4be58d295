/*
 * A dialog that shows one advert image. The constructor inflates the layout and binds mIvAdvert,
 * and show(url) first opens the dialog, then loads the url into the image through
 * GlideImageLoader.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.main.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ralvefen.zhejiangyifuchongdianzhuang.R;
import cn.ralvefen.zhejiangyifuchongdianzhuang.shop.widget.GlideImageLoader;

public class AdvertDialog extends Dialog {
    @BindView(R.id.iv_advert)
    ImageView mIvAdvert;
    private Context mContext;

    public AdvertDialog(@NonNull Context context) {
        super(context, R.style.CommonDialogStyle);
        setContentView(R.layout.dialog_advert);
        ButterKnife.bind(this);
        mContext = context;
    }

    public void show(String url) {
        super.show();
        GlideImageLoader.showImg(mContext, url, mIvAdvert);
    }
}
