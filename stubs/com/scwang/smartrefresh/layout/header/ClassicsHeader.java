package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stands in for SmartRefreshLayout's ClassicsHeader: a line of text above the content that tells
 * the pull state. The layout calls onMoving while the header moves (dragging or springing back).
 */
public class ClassicsHeader extends TextView {

    public ClassicsHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setText("Pull down to refresh");
    }

    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        if (isDragging) {
            setText(percent >= 1f ? "Release to refresh" : "Pull down to refresh");
        }
    }

    public void onRefreshing() {
        setText("Refreshing...");
    }

    public void onFinish(boolean success) {
        setText(success ? "Refresh complete" : "Refresh failed");
    }
}
