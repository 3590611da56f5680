package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.SimpleCallback;

/**
 * Stands in for XPopup's PopupInfo: the settings a builder gives a popup.
 */
public class PopupInfo {
    public boolean isDismissOnTouchOutside = true;
    public boolean hasShadowBg = true;
    public boolean isClickThrough;
    public PopupAnimation popupAnimation;
    public SimpleCallback xPopupCallback;
    public View atView;
    public PopupPosition popupPosition;
    public boolean isCenterHorizontal;
}
