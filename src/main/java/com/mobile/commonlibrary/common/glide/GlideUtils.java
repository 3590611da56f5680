/*
 * Loads images into an ImageView with Glide, rounding the corners by radius pixels through
 * RoundedCorners.
 */
package com.mobile.commonlibrary.common.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide 圆角图片加载
 */
public class GlideUtils {

    /**
     * Glide.with(context) ties the load to that context's lifecycle, so it stops when the Activity
     * is destroyed.
     */
    public static void loadRoundImage(Context context, int resId, ImageView imageView, int radius) {
        Glide.with(context).load(resId).apply(RequestOptions.bitmapTransform(new RoundedCorners(radius))).into(imageView);
    }

    /** url 为空或加载失败时显示 placeholder */
    public static void loadRoundConnerImage(Context context, String url, int placeholder, ImageView imageView, int radius) {
        Glide.with(context).load(url)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(radius)).placeholder(placeholder).error(placeholder))
                .into(imageView);
    }
}
