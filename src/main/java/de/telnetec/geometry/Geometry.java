package de.telnetec.geometry;

import de.telnetec.math.Complex;
import de.telnetec.math.Vec;

import unnamed.Expression;

/**
 * The measure of a construction: distances and circles. This is the Cayley-Klein geometry of the
 * absolute conic x^2 + y^2 + sign z^2 = 0; Euclidean overrides it.
 */
public abstract class Geometry {
    /** The value of an undefined conic. */
    public Expression undefinedConic = new Expression();
    {
        undefinedConic.m[0][0] = Double.NaN;
        undefinedConic.updateFlags(0);
    }

    public final double sign;

    protected Geometry(double sign) {
        this.sign = sign;
    }

    /** The absolute's bilinear form of a and b. */
    public final double form(Vec a, Vec b) {
        return a.x * b.x + a.y * b.y + sign * a.z * b.z;
    }

    /** The distance of a and b in out; false when it is not defined. */
    public boolean connect(Vec a, Vec b, Complex out) {
        double c = Math.sqrt(form(a, b) * form(a, b) / (form(a, a) * form(b, b)));
        out.set(sign > 0 ? Math.acos(Math.min(c, 1)) : Math.log(c + Math.sqrt(c * c - 1)), 0);
        return a.isDefined() && b.isDefined() && !Double.isNaN(out.re);
    }

    /** The circle about center with the radius's real part: (x.Ac)^2 = cos(r)^2 (x.Ax)(c.Ac). */
    public void makeCircle(Vec center, Complex radius, Expression out) {
        double r = radius.re, c = sign > 0 ? Math.cos(r) : Math.cosh(r);
        double[] ac = { center.x, center.y, sign * center.z }, abs = { 1, 1, sign };
        double k = c * c * form(center, center);
        for (int i = 0; i < 3; i++)
            for (int j = 0; j < 3; j++)
                out.m[i][j] = ac[i] * ac[j] - (i == j ? k * abs[i] : 0);
    }

    public final void makeCircleByEdge(Vec center, Vec edge, Expression out) {
        Complex radius = new Complex();
        connect(center, edge, radius);
        makeCircle(center, radius, out);
    }
}
