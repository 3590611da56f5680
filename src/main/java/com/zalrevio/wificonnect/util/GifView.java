/*
 * An image view whose setGifResource has Glide decode a drawable resource as a GIF and show it
 * here. The load is tied to the view's context.
 */
package com.zalrevio.wificonnect.util;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;

/**
 * 循环播放 GIF 资源的图片控件
 */
public class GifView extends AppCompatImageView {

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGifResource(int resId) {
        Glide.with(getContext()).asGif().load(resId).into(this);
    }
}
