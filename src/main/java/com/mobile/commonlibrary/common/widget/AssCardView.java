/*
 * A CardView subclass with only the attribute-set constructor, so it is meant to be inflated from
 * layout XML.
 */
package com.mobile.commonlibrary.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

/**
 * 圆角卡片
 */
public class AssCardView extends CardView {

    public AssCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
