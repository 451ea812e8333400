/*
 * Points and lines held as homogeneous coordinates. Two count as equal when they have the same
 * class and proportional coordinates.
 */
package de.telnetec.geometry;

import de.telnetec.math.Vec;

/** A point or line, given by its homogeneous coordinates. */
public class PGFlat extends PGElement {
    public Vec coordinates = new Vec();

    public boolean isUncertain() {
        return coordinates.flags != 0;
    }

    public boolean isEqualTo(PGElement other) {
        // This needs the exact same runtime class, so an instance never equals one of a subclass.
        if (other.getClass() != getClass())
            return false;
        Vec a = new Vec().set(coordinates).normalize(), b = new Vec().set(((PGFlat) other).coordinates).normalize();
        Vec cross = new Vec().setJoin(a, b);
        // The cross product of proportional vectors is zero. Normalizing to unit length first
        // makes the 1e-9 bound independent of scale; a zero vector gives NaN and so is never
        // equal.
        return Math.abs(cross.x) + Math.abs(cross.y) + Math.abs(cross.z) < 1e-9;
    }
}
