/*
 * Shows feedback pictures from a list of path strings, where the literal item "img" marks the
 * add-picture slot rather than a picture. Each bind picks the slot or picture look for its item.
 * It also wires the close icon so that a tap reports the row's bind-time position to the
 * OnCloseListener given through setOnCloseListener.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.mine.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.ralvefen.zhejiangyifuchongdianzhuang.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;

public class FeedBackAdapter extends BaseRecyclerAdapter<String> {

    private Context mContext;
    private OnCloseListener onCloseListener;

    public FeedBackAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_feed_back;
    }

    @Override
    public void onBindViewHolder(@NonNull CommonHolder holder, int position) {
        String path = getItem(position);
        ImageView iv_close = holder.getImage(R.id.iv_close);
        ImageView iv_add = holder.getImage(R.id.iv_add);
        ImageView iv_picture = holder.getImage(R.id.iv_picture);

        // A path hides the add icon, loads the path with Glide centre-cropped and cached on disk,
        // and shows the close icon; the "img" item shows the add icon and a fixed placeholder with
        // the close icon hidden.
        if (!"img".equals(path)) {
            iv_add.setVisibility(View.GONE);
            Glide.with(mContext).load(path).apply(new RequestOptions()
                    .transform(new CenterCrop()).diskCacheStrategy(DiskCacheStrategy.ALL)).into(iv_picture);
            iv_close.setVisibility(View.VISIBLE);
        } else {
            iv_add.setVisibility(View.VISIBLE);
            iv_close.setVisibility(View.GONE);
            iv_picture.setImageResource(R.mipmap.ic_feed_bg);
        }

        // The position is captured at bind time, so the index the listener gets matches the list
        // only if rows are rebound after items move.
        final int closePosition = position;

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setOnCloseListener must be called before any close tap, since the listener is
                // called with no null check.
                onCloseListener.onClose(closePosition);
            }
        });
    }

    public void setOnCloseListener(OnCloseListener onCloseListener) {
        this.onCloseListener = onCloseListener;
    }

    public interface OnCloseListener {

        void onClose(int position);
    }
}
