/*
 * Drags an element with the mouse. A press on an element hands it to the listener and turns
 * tracking on, a drag forwards positions, and a release ends tracking.
 */
package de.telnetec.modes;

import unnamed.Construction;
import unnamed.Element;
import unnamed.Mode;

/** Drags a free element (a free point, a circle's radius) with the mouse. */
public class Move extends Mode {
    public final void mousePressed(Construction view, int x, int y) {
        Element hit = view.elementAt(x, y, true);
        // A press on empty space starts no drag, although mouseDragged still forwards positions to
        // the listener.
        if (hit != null) {
            cindy.program.tracker.clear();
            cindy.listener.element = hit.element;
            cindy.listener.setTracking(true);
        }
    }

    public final void mouseDragged(Construction view, int x, int y) {
        cindy.listener.moveTo(view, x, y);
    }

    public final void mouseReleased(Construction view, int x, int y) {
        // A release only ends tracking; it does not clear the tracker.
        deactivate();
    }

    public final void deactivate() {
        cindy.listener.setTracking(false);
        cindy.listener.element = null;
    }
}
