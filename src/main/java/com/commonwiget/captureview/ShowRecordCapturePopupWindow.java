/*
 * Uses one TextView, made in the constructor, as the 160 x 40 dp popup content, sized with
 * ShowCapturePopupWindow's dp helper. Each show call replaces the text and the click listener, so
 * a tap closes the popup and hands the RecodeFile of the latest call to the delegate.
 */
package com.commonwiget.captureview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mobile.common.vo.RecodeFile;

/**
 * 录像结束后在预览左下角显示录像文件名, 3 秒后消失; 点击交给代理查看录像
 */
public class ShowRecordCapturePopupWindow extends PopupWindow {
    private final TextView textView;
    private final ShowPictureViewDelegate delegate;

    public ShowRecordCapturePopupWindow(Context context, ShowPictureViewDelegate delegate) {
        super(new TextView(context), ShowCapturePopupWindow.dp(context, 160), ShowCapturePopupWindow.dp(context, 40));
        this.delegate = delegate;
        textView = (TextView) getContentView();
        // ARGB colour: alpha 0xCC over black, so what lies beneath shows faintly through.
        textView.setBackgroundColor(0xCC000000);
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
    }

    public void showRecordPictureView(View parent, String fileName, RecodeFile recodeFile) {
        textView.setText(fileName);
        textView.setOnClickListener(v -> {
            dismiss();
            if (delegate != null) {
                delegate.onClickToShowRecord(recodeFile);
            }
        });
        showAtLocation(parent, Gravity.START | Gravity.BOTTOM, 0, 0);
        textView.postDelayed(this::dismiss, 3000);
    }

    public interface ShowPictureViewDelegate {
        void onClickToShowRecord(RecodeFile recodeFile);
    }
}
