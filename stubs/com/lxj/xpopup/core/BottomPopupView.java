package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.animator.TranslateAnimator;
import com.lxj.xpopup.enums.PopupAnimation;

/**
 * Stands in for XPopup's BottomPopupView: the getImplLayoutId() panel sits at the bottom of the
 * screen and slides up from the bottom edge.
 */
public class BottomPopupView extends BasePopupView {

    public BottomPopupView(Context context) {
        super(context);
    }

    @Override
    View createContent() {
        View box = super.createContent();
        if (getPopupLayoutId() == 0 && ((FrameLayout) box).getChildCount() > 0) {
            ((FrameLayout.LayoutParams) ((FrameLayout) box).getChildAt(0).getLayoutParams()).gravity = Gravity.BOTTOM;
        }
        return box;
    }

    @Override
    protected PopupAnimator getPopupAnimator() {
        return new TranslateAnimator(getPopupImplView(), PopupAnimation.TranslateFromBottom);
    }
}
