// Plain stand-in for the outside chart library: a chart's view port. The stand-in neither zooms nor
// scrolls.
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
}
