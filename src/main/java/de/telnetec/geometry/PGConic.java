package de.telnetec.geometry;

import unnamed.Expression;

public class PGConic extends PGElement {
    public Expression conicShape = new Expression();
    /** The same Expression as conicShape. */
    public Expression matrix = conicShape;
    public boolean isEuclidean, isHyperbolic, isElliptic;

    public boolean isUncertain() {
        return matrix.flags != 0;
    }

    /** Equal when the two matrices are multiples of each other. */
    public boolean isEqualTo(PGElement other) {
        if (!(other instanceof PGConic))
            return false;
        Expression a = new Expression().set(matrix), b = new Expression().set(((PGConic) other).matrix);
        a.normalizeConic();
        b.normalizeConic();
        double same = 0, opposite = 0;
        for (int i = 0; i < 3; i++)
            for (int j = 0; j < 3; j++) {
                same = Math.max(same, Math.abs(a.m[i][j] - b.m[i][j]));
                opposite = Math.max(opposite, Math.abs(a.m[i][j] + b.m[i][j]));
            }
        return Math.min(same, opposite) < 1e-9;
    }
}
