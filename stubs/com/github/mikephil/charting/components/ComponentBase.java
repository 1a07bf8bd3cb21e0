// Plain stand-in for the outside chart library: the settings shared by axes, legend and
// description. Only the text size and colour are used; the others are taken and dropped.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public abstract class ComponentBase {
    private float textSize = 10f;
    private int textColor = Color.BLACK;

    /**
     * Ignored here; in the chart library a disabled component is not drawn.
     */
    public void setEnabled(boolean enabled) {
    }

    /**
     * The size in dp.
     */
    public void setTextSize(float size) {
        textSize = size;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setYOffset(float offset) {
    }
}
