package de.telnetec.ports;

import java.awt.Color;

/** How an element is shown. visibility runs from 0 (not shown) to 9 (full). */
public class Appearance {
    public boolean visible = true;
    public int layer = 1, width = 2, visibility = 9;
    public Color color = Color.blue;

    public Appearance() {
    }

    public Appearance(Appearance a) {
        visible = a.visible;
        layer = a.layer;
        width = a.width;
        visibility = a.visibility;
        color = a.color;
    }

    public final void setVisibility(int v) {
        visibility = v;
        visible = v > 0;
    }
}
