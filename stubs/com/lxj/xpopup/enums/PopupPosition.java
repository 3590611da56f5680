package com.lxj.xpopup.enums;

/**
 * Stands in for XPopup's PopupPosition: an attached popup goes above its view
 * (Top) or, when none is given, below it.
 */
public enum PopupPosition {
    Top
}
