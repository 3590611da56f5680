/*
 * Shows a title, message and two buttons from fixed strings. Each button dismisses the dialog and
 * then reports the choice to the listener.
 */
package com.mobile.commonlibrary.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mobile.commonlibrary.R;

/**
 * 提示框: 标题, 内容, 取消/确定
 */
public class AssAlertDialog extends Dialog {
    /**
     * Not final, so setListener can swap it later. The click lambdas read it at click time.
     */
    private DialogListener listener;
    private final String title;
    private final String content;
    private final String cancelText;
    private final String okText;

    public AssAlertDialog(Context context, DialogListener listener, String content) {
        // The title, cancel text and OK text are null, so the title row is hidden and both buttons
        // keep the layout's own labels.
        this(context, listener, null, content, null, null);
    }

    public AssAlertDialog(Context context, DialogListener listener, String title, String content, String cancelText, String okText) {
        super(context);
        this.listener = listener;
        this.title = title;
        this.content = content;
        this.cancelText = cancelText;
        this.okText = okText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cl_dialog_ass_alert);
        TextView tvTitle = findViewById(R.id.tv_dialog_title);
        // A null or empty title hides the title view rather than showing a blank line.
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        tvTitle.setText(title);
        ((TextView) findViewById(R.id.tv_dialog_content)).setText(content);
        TextView tvCancel = findViewById(R.id.tv_dialog_cancel);
        TextView tvOk = findViewById(R.id.tv_dialog_ok);
        // Only non-empty texts replace the layout's default button labels.
        if (!TextUtils.isEmpty(cancelText)) {
            tvCancel.setText(cancelText);
        }
        if (!TextUtils.isEmpty(okText)) {
            tvOk.setText(okText);
        }
        tvCancel.setOnClickListener(v -> {
            // Dismissing before calling the listener lets the listener open another dialog without
            // this one still showing.
            dismiss();
            // The listener may be null. Then the buttons only close the dialog.
            if (listener != null) {
                listener.onCancel();
            }
        });
        tvOk.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onOk();
            }
        });
    }

    public void setListener(DialogListener listener) {
        this.listener = listener;
    }

    public interface DialogListener {
        void onOk();

        void onCancel();
    }
}
