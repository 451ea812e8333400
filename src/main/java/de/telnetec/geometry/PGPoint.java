package de.telnetec.geometry;

import de.telnetec.math.Complex;
import de.telnetec.math.Vec;

public class PGPoint extends PGFlat {
    /** The same Vec as coordinates. */
    public Vec coords = coordinates;

    public boolean isIncidentWith(PGElement other) {
        if (!(other instanceof PGConic))
            return super.isIncidentWith(other);
        Vec p = new Vec().set(coords).normalize();
        Vec mp = new Vec().set(p).add(((PGConic) other).matrix);
        double size = 0;
        for (double[] row : ((PGConic) other).matrix.m)
            for (double d : row)
                size = Math.max(size, Math.abs(d));
        return Math.abs(new Complex().setCross(p, mp).re) <= 1e-9 * size;
    }
}
