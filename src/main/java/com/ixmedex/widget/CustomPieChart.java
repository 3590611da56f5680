/*
 * Pie chart that draws a dashed ring after the library has drawn the chart, centred in the view
 * with a radius of 30% of its shorter side; setDashColor sets the ring colour and repaints.
 */
package com.ixmedex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.PieChart;

/**
 * 饼图, 中心空洞里再画一圈虚线
 */
public class CustomPieChart extends PieChart {
    private final Paint dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int dashColor;

    public CustomPieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        dashPaint.setStyle(Paint.Style.STROKE);
        // Stroke width is 2 dp in pixels; for example, density 3 gives 6 px.
        dashPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        dashPaint.setPathEffect(new DashPathEffect(new float[]{8, 8}, 0));
    }

    public void setDashColor(int dashColor) {
        this.dashColor = dashColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A colour of 0, which is also the field's default, means no ring is drawn.
        if (dashColor != 0) {
            dashPaint.setColor(dashColor);
            // For example, a 400x300 view gives centre (200, 150) and radius 300 * 0.3 = 90.
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) * 0.3f, dashPaint);
        }
    }
}
