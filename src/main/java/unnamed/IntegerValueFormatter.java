/*
 * Chooses between two output forms by a flag fixed at construction.
 */
package unnamed;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.Locale;

/**
 * Writes the value above a bar: whole numbers (push-ups) as an integer, other measures (calories,
 * minutes) with the one decimal they are rounded to.
 */
public class IntegerValueFormatter extends ValueFormatter {
    private final boolean wholeNumbers;

    public IntegerValueFormatter(boolean wholeNumbers) {
        this.wholeNumbers = wholeNumbers;
    }

    @Override
    public String getFormattedValue(float value) {
        // Example: 12.6 gives "13" in whole-number mode and "12.6" otherwise. Locale.US keeps the
        // decimal dot on every device.
        return wholeNumbers ? String.valueOf(Math.round(value)) : String.format(Locale.US, "%.1f", value);
    }
}
