package unnamed;

import de.telnetec.Cindy;
import de.telnetec.geometry.PGElement;
import de.telnetec.geometry.PGPoint;
import de.telnetec.math.Vec;

/**
 * Follows the mouse for a kernel: position is the last mouse position in world coordinates;
 * while tracking, moveTo moves element, when it is free, through the program's tracker.
 */
public class CindyListener {
    public Cindy cindy;
    public PGElement element;
    public Vec position = new Vec();
    public boolean tracking;

    public CindyListener(Cindy cindy) {
        this.cindy = cindy;
    }

    public final boolean isActive() {
        return element != null;
    }

    public final PGElement getElement() {
        return element;
    }

    public final PGPoint getPoint() {
        return element instanceof PGPoint ? (PGPoint) element : null;
    }

    public final void setTracking(boolean tracking) {
        this.tracking = tracking;
    }

    public final Vec getPosition() {
        return position;
    }

    /** False when the element followed is undefined or uncertain. */
    public final boolean checkState() {
        return element == null || !element.isUncertain();
    }

    public final void moveTo(Construction view, int x, int y) {
        view.fromScreen(x, y, position);
        ConstructionHandler handler = element == null ? null : cindy.program.handlerFor(element);
        if (tracking && handler != null) {
            cindy.program.tracker.move(handler, element, position);
            cindy.canvas.recompute();
        }
    }
}
