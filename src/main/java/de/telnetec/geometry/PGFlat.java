package de.telnetec.geometry;

import de.telnetec.math.Vec;

/** A point or line, given by its homogeneous coordinates. */
public class PGFlat extends PGElement {
    public Vec coordinates = new Vec();

    public boolean isUncertain() {
        return coordinates.flags != 0;
    }

    public boolean isEqualTo(PGElement other) {
        if (other.getClass() != getClass())
            return false;
        Vec a = new Vec().set(coordinates).normalize(), b = new Vec().set(((PGFlat) other).coordinates).normalize();
        return new Vec().setJoin(a, b).distance(new Vec(0, 0, 1)) < 1e-9;
    }
}
