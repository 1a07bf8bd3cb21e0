/*
 * Extends the MPAndroidChart BarChartRenderer without overriding anything, so bars are drawn
 * exactly as the base renderer draws them. The constructor only passes its three arguments on.
 */
package unnamed;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * The renderer the statistics and workout plan charts are given, built on the chart's own
 * animator and view port.
 */
public class CustomBarChartRenderer extends BarChartRenderer {
    public CustomBarChartRenderer(BarChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }
}
