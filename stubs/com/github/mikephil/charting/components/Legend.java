// Plain stand-in for the outside chart library: the legend's settings (no legend is drawn).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
