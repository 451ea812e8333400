/*
 * Draws a point as an outlined dot with its label, and hit-tests clicks near it. Painting and hit
 * testing each first convert the point's coordinates into the shared screen field.
 */
package unnamed;

import de.telnetec.geometry.PGPoint;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;

/** Draws a point as a dot with its name. */
public class PointElement extends Element {
    public Point screen = new Point();

    public final void recalc() {
        visible = element.appearance.visible && ((PGPoint) element).coordinates.isDefined();
    }

    public final boolean hitTestBasic(int mx, int my) {
        construction.toScreen(((PGPoint) element).coordinates, screen);
        // The hit area is an 11 by 11 pixel square, so a click 5 pixels off on both axes still
        // hits.
        return Math.abs(screen.x - mx) <= 5 && Math.abs(screen.y - my) <= 5;
    }

    public final void paintElement(Graphics g) {
        construction.toScreen(((PGPoint) element).coordinates, screen);
        // The radius grows with the line width: width 3 gives radius 5, a 10-pixel dot.
        int r = 2 + element.appearance.width;
        g.setColor(color());
        g.fillOval(screen.x - r, screen.y - r, 2 * r, 2 * r);
        // The outline is black with the fill's alpha, so a faded point fades its outline too.
        g.setColor(new Color(0, 0, 0, color().getAlpha()));
        g.drawOval(screen.x - r, screen.y - r, 2 * r, 2 * r);
        label(g, screen.x + r + 2, screen.y - r - 2);
    }
}
