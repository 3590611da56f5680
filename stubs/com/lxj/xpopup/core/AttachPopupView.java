package com.lxj.xpopup.core;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.enums.PopupPosition;

/**
 * Stands in for XPopup's AttachPopupView: the getImplLayoutId() panel is placed against the
 * builder's atView, above it for PopupPosition.Top and below it otherwise, centred on it when
 * isCenterHorizontal, and kept inside the screen.
 */
public class AttachPopupView extends BasePopupView {

    public AttachPopupView(Context context) {
        super(context);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View impl = getPopupImplView();
        View atView = popupInfo != null ? popupInfo.atView : null;
        if (impl == null || atView == null || impl == getPopupContentView()) return;
        int[] at = new int[2];
        int[] me = new int[2];
        atView.getLocationOnScreen(at);
        getLocationOnScreen(me);
        int w = impl.getMeasuredWidth();
        int h = impl.getMeasuredHeight();
        int x = at[0] - me[0];
        if (popupInfo.isCenterHorizontal) x += (atView.getWidth() - w) / 2;
        x = Math.max(0, Math.min(x, getWidth() - w));
        int y = popupInfo.popupPosition == PopupPosition.Top ? at[1] - me[1] - h : at[1] - me[1] + atView.getHeight();
        y = Math.max(0, Math.min(y, getHeight() - h));
        impl.layout(x, y, x + w, y + h);
    }
}
