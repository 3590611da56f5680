package com.lxj.xpopup.animator;

import android.view.View;

import com.lxj.xpopup.enums.PopupAnimation;

/**
 * Stands in for XPopup's PopupAnimator: moves a popup's view in on show and out on dismiss.
 */
public abstract class PopupAnimator {
    public View targetView;
    public PopupAnimation popupAnimation;
    public int animationDuration = 300;

    public PopupAnimator(View target, PopupAnimation popupAnimation) {
        this.targetView = target;
        this.popupAnimation = popupAnimation;
    }

    public abstract void initAnimator();

    public abstract void animateShow();

    public abstract void animateDismiss();
}
