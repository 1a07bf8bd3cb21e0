// Plain stand-in for the outside chart library: the description's settings (no description is
// drawn).
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
