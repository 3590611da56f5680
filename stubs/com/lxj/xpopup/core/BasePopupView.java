package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.animator.TranslateAnimator;

/**
 * Stands in for XPopup's BasePopupView: a full-screen view shown in its own window (dialog) over
 * the activity. Its content is the getPopupLayoutId() layout, built on the first show, after which
 * initPopupContent() runs. show() slides it in with getPopupAnimator() and then calls
 * doAfterShow() (which tells the callback onShow); dismiss() slides it out, closes the window and
 * tells the callback onDismiss. Back and (when set) a tap outside the content dismiss it.
 */
public class BasePopupView extends FrameLayout {
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    public PopupInfo popupInfo;
    public FullScreenDialog dialog;
    private boolean inited;
    private boolean shown;
    private PopupAnimator animator;
    private float downX, downY;

    public BasePopupView(Context context) {
        super(context);
    }

    protected int getPopupLayoutId() {
        return 0;
    }

    protected int getImplLayoutId() {
        return 0;
    }

    protected void initPopupContent() {
    }

    protected PopupAnimator getPopupAnimator() {
        return null;
    }

    public int getAnimationDuration() {
        return 300;
    }

    protected void doAfterShow() {
        if (popupInfo != null && popupInfo.xPopupCallback != null) {
            popupInfo.xPopupCallback.onShow(this);
        }
    }

    /** The root of the popup's layout. */
    public View getPopupContentView() {
        return getChildAt(0);
    }

    /** The first view inside the popup's layout (the panel that slides). */
    public View getPopupImplView() {
        View content = getPopupContentView();
        if (content instanceof ViewGroup && ((ViewGroup) content).getChildCount() > 0) {
            return ((ViewGroup) content).getChildAt(0);
        }
        return content;
    }

    public boolean isShow() {
        return shown;
    }

    /** Builds the content: the popup layout, or a plain box holding the impl layout. */
    View createContent() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        if (getPopupLayoutId() != 0) {
            return inflater.inflate(getPopupLayoutId(), this, false);
        }
        FrameLayout box = new FrameLayout(getContext());
        if (getImplLayoutId() != 0) {
            inflater.inflate(getImplLayoutId(), box, true);
        }
        return box;
    }

    public BasePopupView show() {
        if (shown) return this;
        shown = true;
        if (popupInfo == null) popupInfo = new PopupInfo();
        if (!inited) {
            inited = true;
            addView(createContent(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            initPopupContent();
        }
        setBackgroundColor(popupInfo.hasShadowBg ? 0x80000000 : Color.TRANSPARENT);
        if (dialog == null) dialog = new FullScreenDialog(getContext(), this);
        if (!dialog.isShowing()) dialog.show();
        // Animate once the window has laid the popup out.
        MAIN.post(() -> {
            if (!shown) return;
            animator = getPopupAnimator();
            if (animator == null && popupInfo.popupAnimation != null) {
                animator = new TranslateAnimator(getPopupImplView(), popupInfo.popupAnimation);
            }
            int duration = 0;
            if (animator != null) {
                duration = getAnimationDuration();
                animator.animationDuration = duration;
                animator.initAnimator();
                animator.animateShow();
            }
            MAIN.postDelayed(() -> {
                if (shown) doAfterShow();
            }, duration);
        });
        return this;
    }

    public void dismiss() {
        if (!shown) return;
        shown = false;
        int duration = 0;
        if (animator != null) {
            duration = getAnimationDuration();
            animator.animateDismiss();
        }
        MAIN.postDelayed(() -> {
            if (shown) return; // shown again meanwhile
            if (dialog != null && dialog.isShowing()) dialog.dismiss();
            if (popupInfo != null && popupInfo.xPopupCallback != null) {
                popupInfo.xPopupCallback.onDismiss(this);
            }
        }, duration);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /** Touches nothing inside took: passed through when set, and a tap outside the panel dismisses. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (popupInfo == null) return true;
        if (popupInfo.isClickThrough && dialog != null) {
            dialog.passClick(event);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP && popupInfo.isDismissOnTouchOutside) {
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            boolean tap = Math.abs(event.getX() - downX) < slop && Math.abs(event.getY() - downY) < slop;
            View impl = getPopupImplView();
            Rect rect = new Rect();
            if (impl != null && impl != this) {
                rect.set(0, 0, impl.getWidth(), impl.getHeight());
                offsetDescendantRectToMyCoords(impl, rect);
            }
            if (tap && !rect.contains((int) event.getX(), (int) event.getY())) {
                dismiss();
            }
        }
        return true;
    }
}
