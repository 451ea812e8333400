/*
 * Draws a locus as a polyline through its recorded homogeneous positions, converting each with the
 * view's toScreen. An undefined position breaks the line, so the segments on either side are not
 * joined. The point list stays locked while it is drawn.
 */
package unnamed;

import de.telnetec.geometry.PGLocus;
import de.telnetec.math.Vec;

import java.awt.Graphics;
import java.awt.Point;

/** Draws a locus as the line through the positions it recorded. */
public class LocusElement extends Element {
    public final void recalc() {
        visible = element.appearance.visible;
    }

    public final void paintElement(Graphics g) {
        g.setColor(color());
        Point last = null, p = new Point();
        synchronized (((PGLocus) element).points) {
            for (int i = 0; i < ((PGLocus) element).points.size(); i++) {
                Vec v = (Vec) ((PGLocus) element).points.elementAt(i);
                if (!v.isDefined()) {
                    last = null;
                    continue;
                }
                construction.toScreen(v, p);
                if (last != null)
                    g.drawLine(last.x, last.y, p.x, p.y);
                // Copies p, because p is reused for the next position.
                last = new Point(p);
            }
        }
    }
}
