package unnamed;

import de.telnetec.geometry.PGConic;

import java.awt.Dimension;
import java.awt.Graphics;

/**
 * Draws a conic: for every pixel column and row of the view, the points of the conic on it, as
 * solutions of a quadratic equation.
 */
public class ConicElement extends Element {
    public final void recalc() {
        visible = element.appearance.visible && ((PGConic) element).conicShape.flags == 0;
    }

    /** Within 4 pixels of the curve, measured by value over gradient. */
    public final boolean hitTestBasic(int mx, int my) {
        double[][] m = ((PGConic) element).conicShape.m;
        double s = construction.scale, x = (mx - construction.originX) / s, y = (construction.originY - my) / s;
        double vx = m[0][0] * x + m[0][1] * y + m[0][2], vy = m[1][0] * x + m[1][1] * y + m[1][2];
        double f = x * vx + y * vy + m[2][0] * x + m[2][1] * y + m[2][2];
        return Math.abs(f) / (2 * Math.hypot(vx, vy)) * s < 4;
    }

    public final void paintElement(Graphics g) {
        double[][] m = ((PGConic) element).conicShape.m;
        double s = construction.scale, ox = construction.originX, oy = construction.originY;
        int w = element.appearance.width;
        Dimension size = construction.getSize();
        g.setColor(color());
        int labelX = -1, labelY = Integer.MAX_VALUE;
        for (int sx = 0; sx < size.width; sx++) {
            // m11 y^2 + 2 (m01 x + m12) y + (m00 x^2 + 2 m02 x + m22) = 0 at x of this column
            double x = (sx - ox) / s;
            double[] ys = roots(m[1][1], 2 * (m[0][1] * x + m[1][2]), m[0][0] * x * x + 2 * m[0][2] * x + m[2][2]);
            for (int i = 0; i < ys.length; i++) {
                int sy = (int) Math.round(oy - ys[i] * s);
                g.fillRect(sx - w / 2, sy - w / 2, w, w);
                if (sy < labelY && sy >= 0) {
                    labelX = sx;
                    labelY = sy;
                }
            }
        }
        for (int sy = 0; sy < size.height; sy++) {
            double y = (oy - sy) / s;
            double[] xs = roots(m[0][0], 2 * (m[0][1] * y + m[0][2]), m[1][1] * y * y + 2 * m[1][2] * y + m[2][2]);
            for (int i = 0; i < xs.length; i++)
                g.fillRect((int) Math.round(ox + xs[i] * s) - w / 2, sy - w / 2, w, w);
        }
        if (labelX >= 0)
            label(g, labelX + 4, labelY - 4);
    }

    /** The real solutions of a t^2 + b t + c = 0. */
    public static double[] roots(double a, double b, double c) {
        if (Math.abs(a) < 1e-12 * (Math.abs(b) + Math.abs(c)))
            return b == 0 ? new double[0] : new double[] { -c / b };
        double d = b * b - 4 * a * c;
        if (d < 0)
            return new double[0];
        return new double[] { (-b + Math.sqrt(d)) / (2 * a), (-b - Math.sqrt(d)) / (2 * a) };
    }
}
