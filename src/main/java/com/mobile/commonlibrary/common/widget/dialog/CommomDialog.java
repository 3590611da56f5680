/*
 * Shows a title with cancel and OK buttons. Cancel only closes the dialog, while OK hands the
 * dialog to the listener, which decides whether to dismiss it.
 */
package com.mobile.commonlibrary.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.mobile.commonlibrary.R;

/**
 * 确认框: 标题, 取消/确定
 */
public class CommomDialog extends Dialog {
    private String title;
    private OnCloseListener listener;
    /**
     * Null until onCreate runs on the first show. setTitle checks this before touching the view.
     */
    private TextView tvTitle;

    public CommomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cl_dialog_commom);
        tvTitle = findViewById(R.id.tv_dialog_title);
        tvTitle.setText(title);
        // Cancel just dismisses and does not notify the listener.
        findViewById(R.id.tv_dialog_cancel).setOnClickListener(v -> dismiss());
        // OK does not dismiss by itself. The listener gets the dialog so it can close it, for
        // example after validating.
        findViewById(R.id.tv_dialog_ok).setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(this);
            }
        });
    }

    /**
     * Overloads Dialog.setTitle for String arguments. A title set before show is kept in the field
     * and applied in onCreate.
     */
    public void setTitle(String title) {
        this.title = title;
        // 也可在 show() 之后设置
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    public void setListener(OnCloseListener listener) {
        this.listener = listener;
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog);
    }
}
