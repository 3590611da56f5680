package com.commonwiget.videoscreen.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 一个播放窗口: 播放器把画面画在这个 FrameLayout 里; 窗口自己显示通道名和播放状态
 */
public class VideoSufaceView extends FrameLayout {
    private final TextView tvInfo;
    private int curIndex;//在当前页中的位置
    private int playStatus;
    private String statusText = "";
    private String caption = "";
    private boolean recordState;
    private boolean vipSignVisible;
    private int codeRate;

    public VideoSufaceView(Context context) {
        super(context);
        setId(View.generateViewId());
        setBackgroundColor(Color.BLACK);
        tvInfo = new TextView(context);
        tvInfo.setTextColor(Color.WHITE);
        tvInfo.setGravity(Gravity.CENTER);
        addView(tvInfo, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public int getCurIndex() {
        return curIndex;
    }

    void setCurIndex(int curIndex) {
        this.curIndex = curIndex;
    }

    public void setPlayStatus(int status, String text) {
        playStatus = status;
        statusText = text == null ? "" : text;
        refresh();
    }

    public int getPlayStatus() {
        return playStatus;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setCaption(String caption) {
        this.caption = caption == null ? "" : caption;
        refresh();
    }

    public String getCaption() {
        return caption;
    }

    public void setRecordState(boolean recordState) {
        this.recordState = recordState;
        refresh();
    }

    public boolean isRecordState() {
        return recordState;
    }

    public void setVipSignVisible(boolean visible) {
        vipSignVisible = visible;
        refresh();
    }

    public boolean isVipSignVisible() {
        return vipSignVisible;
    }

    /** 码流速率 (KB/s), 负数表示不显示 */
    public void setCodeRate(int codeRate) {
        this.codeRate = codeRate;
    }

    public int getCodeRate() {
        return codeRate;
    }

    public void setSelectedState(boolean selected) {
        setPadding(selected ? 3 : 0, selected ? 3 : 0, selected ? 3 : 0, selected ? 3 : 0);
        setBackgroundColor(selected ? Color.rgb(42, 123, 245) : Color.BLACK);
    }

    private void refresh() {
        StringBuilder sb = new StringBuilder(caption);
        if (!TextUtils.isEmpty(statusText)) {
            sb.append('\n').append(statusText);
        }
        if (recordState) {
            sb.append("\nREC");
        }
        if (vipSignVisible) {
            sb.append("\nVIP");
        }
        tvInfo.setText(sb.toString());
        tvInfo.bringToFront();
    }
}
