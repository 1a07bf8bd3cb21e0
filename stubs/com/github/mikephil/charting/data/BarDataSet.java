// Plain stand-in for the outside chart library: a labelled set of bars and how they look.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BarDataSet implements IBarDataSet {
    private final List<BarEntry> entries;
    private final String label;
    private List<Integer> colors = Collections.singletonList(Color.GRAY);
    private float barSpacePercent = 15f;
    private float valueTextSize = 10f;
    private int valueTextColor = Color.BLACK;
    private ValueFormatter valueFormatter = new ValueFormatter();

    /**
     * A null list is kept as given here, so getEntryCount then throws, and no minimum or maximum
     * is worked out; the library's data set puts an empty list in place of null and computes its
     * value range when built.
     */
    public BarDataSet(List<BarEntry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public void setColor(int color) {
        colors = Collections.singletonList(color);
    }

    /**
     * Bar i takes colour i, starting over when the list is shorter than the set.
     */
    public void setColors(List<Integer> colors) {
        this.colors = new ArrayList<>(colors);
    }

    public void setBarSpacePercent(float percent) {
        barSpacePercent = percent;
    }

    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    @Override
    public int getEntryCount() {
        return entries.size();
    }

    @Override
    public BarEntry getEntryForIndex(int index) {
        return entries.get(index);
    }

    @Override
    public int getColor(int index) {
        return colors.get(index % colors.size());
    }

    @Override
    public float getBarSpacePercent() {
        return barSpacePercent;
    }

    @Override
    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    @Override
    public float getValueTextSize() {
        return valueTextSize;
    }

    @Override
    public int getValueTextColor() {
        return valueTextColor;
    }
}
