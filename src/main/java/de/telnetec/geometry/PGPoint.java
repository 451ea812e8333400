/*
 * A point that tests whether it lies on a conic by evaluating the conic's quadratic form at it.
 */
package de.telnetec.geometry;

import de.telnetec.math.Complex;
import de.telnetec.math.Vec;

import unnamed.Expression;

public class PGPoint extends PGFlat {
    public boolean isIncidentWith(PGElement other) {
        if (!(other instanceof PGConic))
            return super.isIncidentWith(other);
        Vec p = new Vec().set(coordinates).normalize();
        Expression m = new Expression().set(((PGConic) other).conicShape);
        m.normalizeConic();
        Vec mp = new Vec().set(p).multiply(m);
        // p.Mp vanishes when p lies on the conic. p has unit length, so the tolerance does not
        // depend on its scale.
        return Math.abs(new Complex().setDot(p, mp).re) <= 1e-9;
    }
}
