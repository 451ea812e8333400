package unnamed;

import de.telnetec.geometry.PGPoint;
import de.telnetec.math.Vec;

import java.awt.Graphics;
import java.awt.Point;

/** Draws a value, such as a distance, as name = value between the points it was measured on. */
public class ValueElement extends Element {
    public Point screen = new Point();

    public final void recalc() {
        visible = element.appearance.visible;
    }

    /** On the text, as the last paint placed it. */
    public final boolean hitTestBasic(int mx, int my) {
        return mx >= screen.x && mx <= screen.x + 80 && my >= screen.y && my <= screen.y + 18;
    }

    public final void paintElement(Graphics g) {
        PGPoint a = (PGPoint) element.definition.inputs[0], b = (PGPoint) element.definition.inputs[1];
        Vec mid = new Vec().set(a.coordinates).halve().add(new Vec().set(b.coordinates).halve());
        construction.toScreen(mid, screen);
        g.setColor(color());
        g.drawString(element.describe(), screen.x + 4, screen.y + 14);
    }
}
