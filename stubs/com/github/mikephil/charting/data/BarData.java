// Plain stand-in for the outside chart library: the sets a bar chart shows, with the labels of the
// older form.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.List;

public class BarData {
    private final List<String> labels;
    private final List<IBarDataSet> dataSets;
    private float barWidth = 0.85f;

    /**
     * The older form: label i names the bars at index i.
     */
    public BarData(List<String> labels, List<IBarDataSet> dataSets) {
        this.labels = labels;
        this.dataSets = dataSets;
    }

    /**
     * The newer form: the x axis' value formatter names the bars.
     */
    public BarData(List<IBarDataSet> dataSets) {
        this(new ArrayList<String>(), dataSets);
    }

    /**
     * Width of each bar in x units, where neighbouring bars are one unit apart.
     */
    public void setBarWidth(float width) {
        barWidth = width;
    }

    public float getBarWidth() {
        return barWidth;
    }

    public List<String> getLabels() {
        return labels;
    }

    public List<IBarDataSet> getDataSets() {
        return dataSets;
    }
}
