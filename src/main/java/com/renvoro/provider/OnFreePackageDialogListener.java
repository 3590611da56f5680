/*
 * Callbacks for the two buttons of the free-trial dialog.
 */
package com.renvoro.provider;

/**
 * 免费试用弹框的按钮
 */
public interface OnFreePackageDialogListener {
    void onClose();

    void onFreeTrial();
}
