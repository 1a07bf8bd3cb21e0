// Plain stand-in for the outside chart library: the settings shared by the x and y axes. Only the
// value formatter is used; grid, axis line, label count and range settings are taken and dropped.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class AxisBase extends ComponentBase {
    private ValueFormatter valueFormatter;

    public void setDrawGridLines(boolean enabled) {
    }

    public void setDrawLabels(boolean enabled) {
    }

    public void setDrawAxisLine(boolean enabled) {
    }

    public void setGranularity(float granularity) {
    }

    public void setLabelCount(int count) {
    }

    public void setAxisMinimum(float min) {
    }

    public void setAxisMaximum(float max) {
    }

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    /**
     * Null until one is set.
     */
    public ValueFormatter getValueFormatter() {
        // The chart library returns a default formatter here; this stub returns null, so BarChart
        // falls back to the data's labels.
        return valueFormatter;
    }
}
