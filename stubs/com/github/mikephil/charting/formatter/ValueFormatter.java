// Plain stand-in for the outside chart library: turns a bar's value, or an x position on the axis,
// into the text drawn for it.
package com.github.mikephil.charting.formatter;

public class ValueFormatter {
    /**
     * By default a whole number is written without decimals, e.g. 12 rather than 12.0.
     */
    public String getFormattedValue(float value) {
        // The chart library's default gives String.valueOf(value), so "12.0" there.
        return value == (int) value ? String.valueOf((int) value) : String.valueOf(value);
    }
}
