// Plain stand-in for the outside chart library: a view that keeps the data it is given and draws it
// as plain bars, with the values above and the labels below. It does not animate, zoom, answer
// touches or draw a legend; the settings for those are taken and dropped.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public class BarChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Description description = new Description();
    private final ChartAnimator animator = new ChartAnimator();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BarData data;
    private int maxVisibleValueCount = 100;
    private float extraTopOffset;
    private float extraBottomOffset;

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(BarData data) {
        this.data = data;
    }

    public BarData getData() {
        return data;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    /**
     * The older form of the description: its text, which is not drawn.
     */
    public void setDescription(String text) {
    }

    /**
     * The renderer is dropped: this stub always draws plain bars itself, whereas the chart library
     * draws through the renderer it is given.
     */
    public void setRenderer(BarChartRenderer renderer) {
    }

    public ChartAnimator getAnimator() {
        return animator;
    }

    public ViewPortHandler getViewPortHandler() {
        return viewPortHandler;
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setTouchEnabled(boolean enabled) {
    }

    public void setDrawBarShadow(boolean enabled) {
    }

    /**
     * Values are written above the bars only while the data holds fewer entries than this.
     */
    public void setMaxVisibleValueCount(int count) {
        maxVisibleValueCount = count;
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    public void setDrawBorders(boolean enabled) {
    }

    /**
     * Room in dp kept free above the bars.
     */
    public void setExtraTopOffset(float offset) {
        extraTopOffset = offset;
    }

    /**
     * Room in dp kept free below the labels.
     */
    public void setExtraBottomOffset(float offset) {
        extraBottomOffset = offset;
    }

    /**
     * The bars are drawn at full height at once.
     */
    public void animateXY(int millisX, int millisY) {
    }

    /**
     * The bars are drawn at full height at once.
     */
    public void animateY(int millis) {
    }

    /**
     * Bar x stands in the middle of slot x; there is one slot per label or per x position,
     * whichever is more. Bars grow from zero, scaled so the highest one fills the height left
     * after the values above and the labels below.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Without data this stub draws nothing, whereas the chart library writes its no-data text.
        if (data == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        List<String> labels = data.getLabels();
        int slots = labels.size();
        int entryCount = 0;
        float maxValue = 0f;
        float valueRoom = 0f;
        for (IBarDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry entry = set.getEntryForIndex(i);
                slots = Math.max(slots, (int) entry.getX() + 1);
                maxValue = Math.max(maxValue, entry.getY());
            }
            entryCount += set.getEntryCount();
            valueRoom = Math.max(valueRoom, set.getValueTextSize() * density * 1.5f);
        }
        if (slots == 0) {
            return;
        }
        boolean drawValues = entryCount < maxVisibleValueCount;
        float labelRoom = xAxis.getTextSize() * density * 1.5f;
        float left = getPaddingLeft();
        float top = getPaddingTop() + extraTopOffset * density + (drawValues ? valueRoom : 0f);
        float bottom = getHeight() - getPaddingBottom() - extraBottomOffset * density - labelRoom;
        float slotWidth = (getWidth() - getPaddingRight() - left) / slots;
        float scale = maxValue > 0f ? (bottom - top) / maxValue : 0f;
        paint.setTextAlign(Paint.Align.CENTER);
        for (IBarDataSet set : data.getDataSets()) {
            // The older form narrows bars by a space percent, the newer by the data's bar width.
            float halfBar = Math.min(data.getBarWidth(), 1f - set.getBarSpacePercent() / 100f) * slotWidth / 2f;
            paint.setTextSize(set.getValueTextSize() * density);
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry entry = set.getEntryForIndex(i);
                float centre = left + (entry.getX() + 0.5f) * slotWidth;
                float barTop = bottom - entry.getY() * scale;
                paint.setColor(set.getColor(i));
                canvas.drawRect(centre - halfBar, barTop, centre + halfBar, bottom, paint);
                if (drawValues) {
                    paint.setColor(set.getValueTextColor());
                    canvas.drawText(set.getValueFormatter().getFormattedValue(entry.getY()), centre, barTop - valueRoom / 3f, paint);
                }
            }
        }
        // The x axis' formatter names the slots when one is set, else the data's labels do.
        ValueFormatter formatter = xAxis.getValueFormatter();
        paint.setTextSize(xAxis.getTextSize() * density);
        paint.setColor(xAxis.getTextColor());
        for (int x = 0; x < slots; x++) {
            String label = formatter != null ? formatter.getFormattedValue(x) : x < labels.size() ? labels.get(x) : "";
            canvas.drawText(label, left + (x + 0.5f) * slotWidth, bottom + labelRoom * 0.8f, paint);
        }
    }
}
