// Plain stand-in for the outside chart library: a chart's animator. The stand-in does not animate.
package com.github.mikephil.charting.animation;

public class ChartAnimator {
}
