/*
 * A conic element, held as the matrix conicShape. It counts as uncertain when that matrix carries
 * any flags, and it compares with another conic up to a scale factor.
 */
package de.telnetec.geometry;

import unnamed.Expression;

public class PGConic extends PGElement {
    public Expression conicShape = new Expression();
    public boolean isEuclidean, isHyperbolic, isElliptic;

    public boolean isUncertain() {
        return conicShape.flags != 0;
    }

    /** Equal when the two matrices are multiples of each other. */
    public boolean isEqualTo(PGElement other) {
        if (!(other instanceof PGConic))
            return false;
        Expression a = new Expression().set(conicShape), b = new Expression().set(((PGConic) other).conicShape);
        a.normalizeConic();
        b.normalizeConic();
        double same = 0, opposite = 0;
        for (int i = 0; i < 3; i++)
            for (int j = 0; j < 3; j++) {
                same = Math.max(same, Math.abs(a.m[i][j] - b.m[i][j]));
                opposite = Math.max(opposite, Math.abs(a.m[i][j] + b.m[i][j]));
            }
        // Both normalized matrices are compared as they are and with one negated, so two that
        // differ only in sign still count as equal. The smaller of the two largest entry gaps must
        // be under 1e-9.
        return Math.min(same, opposite) < 1e-9;
    }
}
