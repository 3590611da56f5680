/*
 * Wraps one ImageView, made in the constructor, as the popup's 96 x 54 dp content, cropped to
 * fill. Every show call refreshes the bitmap and replaces the click listener, so a tap always
 * reports the values of the latest call. The tap closes the popup before calling the delegate.
 */
package com.commonwiget.captureview;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

/**
 * 抓图后在预览左下角显示缩略图, 3 秒后消失; 点击缩略图交给代理查看大图
 */
public class ShowCapturePopupWindow extends PopupWindow {
    private final ImageView imageView;
    private final ShowPictureViewDelegate delegate;

    public ShowCapturePopupWindow(Context context, ShowPictureViewDelegate delegate) {
        super(new ImageView(context), dp(context, 96), dp(context, 54));
        this.delegate = delegate;
        imageView = (ImageView) getContentView();
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    /**
     * Converts dp to whole pixels by the display density, truncating; ShowRecordCapturePopupWindow
     * uses it too.
     */
    static int dp(Context context, int value) {
        return (int) (value * context.getResources().getDisplayMetrics().density);
    }

    /** 在 parent 上显示 imagePath 的缩略图 */
    public void showCatchPictureView(View parent, String imagePath, String fileName, String startDate, String startTime) {
        // decodeFile returns null for a missing or unreadable file, which leaves the view empty.
        imageView.setImageBitmap(BitmapFactory.decodeFile(imagePath));
        imageView.setOnClickListener(v -> {
            dismiss();
            if (delegate != null) {
                delegate.onClickToShowImageView(imagePath, fileName, startDate, startTime);
            }
        });
        showAtLocation(parent, Gravity.START | Gravity.BOTTOM, 0, 0);
        // Each call posts its own dismiss on the image view's message queue.
        imageView.postDelayed(this::dismiss, 3000);
    }

    public interface ShowPictureViewDelegate {
        /** 图片路径、文件名、日期、时间 */
        void onClickToShowImageView(String imagePath, String fileName, String startDate, String startTime);
    }
}
