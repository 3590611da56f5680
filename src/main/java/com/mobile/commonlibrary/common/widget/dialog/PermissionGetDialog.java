/*
 * Explains why a permission is needed, with user-agreement and privacy links, and waits for the
 * user to agree or decline.
 */
package com.mobile.commonlibrary.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.mobile.commonlibrary.R;

/**
 * 权限申请说明框: 说明内容, 用户协议/隐私政策链接, 取消/同意
 */
public class PermissionGetDialog extends Dialog {
    /**
     * Used without null checks in every click handler, so a non-null listener is required.
     */
    private final DialogListener listener;
    private final String content;

    public PermissionGetDialog(Context context, DialogListener listener, String content) {
        super(context);
        this.listener = listener;
        this.content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cl_dialog_permission_get);
        // Back presses and outside touches cannot close the dialog, so it ends only through cancel
        // or OK.
        setCancelable(false);
        ((TextView) findViewById(R.id.tv_dialog_content)).setText(content);
        // The two link taps leave the dialog open, so the user still has to agree or decline
        // afterwards.
        findViewById(R.id.tv_dialog_user_argment).setOnClickListener(v -> listener.onClickUserArgment());
        findViewById(R.id.tv_dialog_privacy).setOnClickListener(v -> listener.onClickPrivate());
        findViewById(R.id.tv_dialog_cancel).setOnClickListener(v -> {
            dismiss();
            listener.onCancel();
        });
        findViewById(R.id.tv_dialog_ok).setOnClickListener(v -> {
            dismiss();
            listener.onOk();
        });
    }

    public interface DialogListener {
        void onOk();

        void onClickPrivate();

        void onClickUserArgment();

        /**
         * A default no-op, so implementers that do not care about declining can skip it.
         */
        default void onCancel() {
        }
    }
}
