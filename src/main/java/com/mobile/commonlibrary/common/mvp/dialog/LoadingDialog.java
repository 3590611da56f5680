/*
 * Plain Dialog whose only content is an indeterminate ProgressBar built in code, with no layout
 * file.
 */
package com.mobile.commonlibrary.common.mvp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * 加载中对话框
 */
public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
    }
}
