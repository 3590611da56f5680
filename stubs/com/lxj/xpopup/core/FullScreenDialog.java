package com.lxj.xpopup.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Stands in for XPopup's FullScreenDialog: the transparent full-screen window a popup shows in.
 * Keys go to the popup view first (so Back reaches its onKeyDown); passClick hands a touch on to
 * the activity underneath.
 */
public class FullScreenDialog extends Dialog {

    public FullScreenDialog(Context context, BasePopupView popup) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        setContentView(popup);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        setOnKeyListener((d, keyCode, event) -> event.getAction() == KeyEvent.ACTION_DOWN
                ? popup.onKeyDown(keyCode, event) : keyCode == KeyEvent.KEYCODE_BACK);
    }

    public void passClick(MotionEvent event) {
        Context context = getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (!(context instanceof Activity)) return;
        MotionEvent copy = MotionEvent.obtain(event);
        copy.setLocation(event.getRawX(), event.getRawY());
        ((Activity) context).dispatchTouchEvent(copy);
        copy.recycle();
    }
}
