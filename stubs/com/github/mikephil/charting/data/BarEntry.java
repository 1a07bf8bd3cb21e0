// Plain stand-in for the outside chart library: one bar, its position x and its value y.
package com.github.mikephil.charting.data;

public class BarEntry {
    private final float x;
    private final float y;

    /**
     * The newer form: a bar at position x with value y.
     */
    public BarEntry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /**
     * The older form: the value first, then the bar's index. The value is taken boxed, as its
     * callers pass it (Float or Integer), so that two plain numbers always pick the (x, y) form.
     */
    public BarEntry(Number value, int xIndex) {
        this(xIndex, value.floatValue());
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
