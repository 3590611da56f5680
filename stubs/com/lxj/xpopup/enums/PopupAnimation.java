package com.lxj.xpopup.enums;

/**
 * Stands in for XPopup's PopupAnimation (the kinds these popups use).
 */
public enum PopupAnimation {
    NoAnimation,
    TranslateFromRight,
    TranslateFromBottom
}
