/*
 * Show always animates back to zero translation, so any translation the view had beforehand is
 * lost; XPopup's TranslateAnimator returns it to that starting translation.
 */
package com.lxj.xpopup.animator;

import android.view.View;

import com.lxj.xpopup.enums.PopupAnimation;

/**
 * Stands in for XPopup's TranslateAnimator: slides the view in from the right or the bottom edge
 * of its parent, and back out; NoAnimation leaves it in place.
 */
public class TranslateAnimator extends PopupAnimator {

    public TranslateAnimator(View target, PopupAnimation popupAnimation) {
        super(target, popupAnimation);
    }

    @Override
    public void initAnimator() {
        if (targetView == null) return;
        targetView.setTranslationX(startX());
        targetView.setTranslationY(startY());
    }

    @Override
    public void animateShow() {
        if (targetView == null) return;
        targetView.animate().translationX(0).translationY(0).setDuration(animationDuration).start();
    }

    @Override
    public void animateDismiss() {
        if (targetView == null) return;
        targetView.animate().translationX(startX()).translationY(startY()).setDuration(animationDuration).start();
    }

    private float startX() {
        if (popupAnimation != PopupAnimation.TranslateFromRight) return 0;
        View parent = (View) targetView.getParent();
        return parent != null ? parent.getWidth() - targetView.getLeft() : targetView.getWidth();
    }

    private float startY() {
        if (popupAnimation != PopupAnimation.TranslateFromBottom) return 0;
        View parent = (View) targetView.getParent();
        return parent != null ? parent.getHeight() - targetView.getTop() : targetView.getHeight();
    }
}
