package com.commonwiget.timeline.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 回放时间轴: 一天 24 小时, 有录像的时段画成色块; 单击选一个时间
 */
public class PlayBackTimeLineView extends View {
    private static final long DAY_MS = 24 * 3600 * 1000L;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<long[]> records = new ArrayList<>();
    private long dayStart;
    private long selectedTime;
    private OnTimeSelectedListener listener;

    public PlayBackTimeLineView(Context context) {
        super(context);
        setMinimumHeight((int) (48 * context.getResources().getDisplayMetrics().density));
    }

    /** 某天 (dayStart 为当天零点) 的录像时段 {开始, 结束} ms */
    public void setRecords(long dayStart, List<long[]> list) {
        this.dayStart = dayStart;
        records.clear();
        records.addAll(list);
        invalidate();
    }

    public List<long[]> getRecords() {
        return records;
    }

    public long getSelectedTime() {
        return selectedTime;
    }

    public void setOnTimeSelectedListener(OnTimeSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        paint.setColor(Color.LTGRAY);
        canvas.drawRect(0, h / 3f, w, h * 2 / 3f, paint);
        paint.setColor(Color.rgb(42, 123, 245));
        for (long[] r : records) {
            canvas.drawRect(w * (r[0] - dayStart) / (float) DAY_MS, h / 3f, w * (r[1] - dayStart) / (float) DAY_MS, h * 2 / 3f, paint);
        }
        if (selectedTime > 0) {
            paint.setColor(Color.RED);
            float x = w * (selectedTime - dayStart) / (float) DAY_MS;
            canvas.drawLine(x, 0, x, h, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getWidth() > 0) {
            selectedTime = dayStart + (long) (DAY_MS * Math.max(0, Math.min(1, event.getX() / getWidth())));
            invalidate();
            if (listener != null) {
                listener.onTimeSelected(selectedTime);
            }
        }
        return true;
    }

    public interface OnTimeSelectedListener {
        void onTimeSelected(long timeMs);
    }
}
