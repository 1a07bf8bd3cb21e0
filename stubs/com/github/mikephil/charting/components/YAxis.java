// Plain stand-in for the outside chart library: a value axis beside the bars.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    /**
     * The older name of setAxisMinimum.
     */
    public void setAxisMinValue(float min) {
        setAxisMinimum(min);
    }
}
