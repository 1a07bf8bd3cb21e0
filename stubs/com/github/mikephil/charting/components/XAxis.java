// Plain stand-in for the outside chart library: the axis under the bars, always at the bottom.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public enum XAxisPosition {
        /**
         * The chart library also offers top, both-sided and inside positions.
         */
        BOTTOM
    }

    public void setPosition(XAxisPosition position) {
    }

    public void setSpaceBetweenLabels(int characters) {
    }
}
