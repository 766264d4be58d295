/*
 * Loads images with Glide in two ways: displayImage serves the banner library as its ImageLoader,
 * and the static showImg loads a url string into any ImageView.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.shop.widget;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * Loads pictures with Glide, for the banners and for single ImageViews.
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // path is passed on as an Object, so Glide chooses how to load it by its type, such as a
        // url string, a resource id or a file.
        Glide.with(context).load(path).into(imageView);
    }

    public static void showImg(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }
}
