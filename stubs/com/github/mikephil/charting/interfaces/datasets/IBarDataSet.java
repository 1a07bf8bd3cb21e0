// Plain stand-in for the outside chart library: what the chart reads from one set of bars.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;

public interface IBarDataSet {
    int getEntryCount();

    BarEntry getEntryForIndex(int index);

    int getColor(int index);

    float getBarSpacePercent();

    ValueFormatter getValueFormatter();

    float getValueTextSize();

    int getValueTextColor();
}
