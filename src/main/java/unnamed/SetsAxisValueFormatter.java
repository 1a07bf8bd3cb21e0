/*
 * Turns each x position on a chart axis into a label by rounding it to the nearest whole number
 * and adding one.
 */
package unnamed;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * Names the bars of a training day at x = 0 to 4 after their sets, "1" to "5".
 */
public class SetsAxisValueFormatter extends ValueFormatter {
    @Override
    public String getFormattedValue(float value) {
        return String.valueOf(Math.round(value) + 1);
    }
}
