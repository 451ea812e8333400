package de.telnetec.geometry;

import de.telnetec.math.Complex;
import de.telnetec.math.Vec;

import unnamed.Expression;

/** The default geometry. */
public class Euclidean extends Geometry {
    public Euclidean() {
        super(0);
    }

    public final boolean connect(Vec a, Vec b, Complex out) {
        out.set(a.distance(b), 0);
        return Double.isFinite(out.re);
    }

    /** x^2 + y^2 - 2ax - 2by + a^2 + b^2 - r^2, scaled by z^2 of the center. */
    public final void makeCircle(Vec center, Complex radius, Expression out) {
        double x = center.x, y = center.y, z = center.z, r = radius.re;
        out.m = new double[][] { { z * z, 0, -x * z }, { 0, z * z, -y * z }, { -x * z, -y * z, x * x + y * y - r * r * z * z } };
    }
}
