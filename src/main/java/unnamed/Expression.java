package unnamed;

import de.telnetec.math.Complex;
import de.telnetec.math.Vec;

/**
 * A 3x3 matrix; a conic is a symmetric one, the points p with p.Mp = 0. flags carry the state of
 * the inputs it was computed from, as in Vec.
 */
public class Expression {
    public double[][] m = new double[3][3];
    public int flags;

    public final Expression set(Expression e) {
        for (int i = 0; i < 3; i++)
            System.arraycopy(e.m[i], 0, m[i], 0, 3);
        flags = e.flags;
        return this;
    }

    /** The transpose. */
    public final Expression transpose() {
        for (int i = 0; i < 3; i++)
            for (int j = 0; j < i; j++) {
                double t = m[i][j];
                m[i][j] = m[j][i];
                m[j][i] = t;
            }
        return this;
    }

    /** This matrix times e. */
    public final Expression multiply(Expression e) {
        double[][] r = new double[3][3];
        for (int i = 0; i < 3; i++)
            for (int j = 0; j < 3; j++)
                for (int k = 0; k < 3; k++)
                    r[i][j] += m[i][k] * e.m[k][j];
        m = r;
        return this;
    }

    /**
     * Adds the multiple of the skew matrix s (see setFrom) that leaves this symmetric matrix of a
     * point pair with rank one; NaN when the points are not real.
     */
    public final Expression combine(Expression s) {
        double[] l = { s.m[2][1], s.m[0][2], s.m[1][0] };
        int k = 0;
        for (int i = 1; i < 3; i++)
            if (Math.abs(l[i]) > Math.abs(l[k]))
                k = i;
        int i = (k + 1) % 3, j = (k + 2) % 3;
        double alpha = Math.sqrt(-(m[i][i] * m[j][j] - m[i][j] * m[j][i])) / l[k];
        return addScaled(s.m, alpha);
    }

    /** Adds f times a. */
    private Expression addScaled(double[][] a, double f) {
        for (int i = 0; i < 3; i++)
            for (int j = 0; j < 3; j++)
                m[i][j] += f * a[i][j];
        return this;
    }

    /** The skew matrix of v: multiplying a vector by it gives the cross product with v. */
    public final Expression setFrom(Vec v) {
        m = new double[][] { { 0, -v.z, v.y }, { v.z, 0, -v.x }, { -v.y, v.x, 0 } };
        return this;
    }

    /** The line pair a, b as a conic. */
    public final Expression setProduct(Vec a, Vec b) {
        double[] u = { a.x, a.y, a.z }, w = { b.x, b.y, b.z };
        for (int i = 0; i < 3; i++)
            for (int j = 0; j < 3; j++)
                m[i][j] = u[i] * w[j] + w[i] * u[j];
        return this;
    }

    /**
     * Reads a rank one matrix u v^T out as its two vectors: a gets u (a column), b gets v (a row),
     * from the largest entry.
     */
    public final void splitInto(Vec a, Vec b) {
        int r = 0, c = 0;
        for (int i = 0; i < 3; i++)
            for (int j = 0; j < 3; j++)
                if (Math.abs(m[i][j]) > Math.abs(m[r][c])) {
                    r = i;
                    c = j;
                }
        a.x = m[0][c];
        a.y = m[1][c];
        a.z = m[2][c];
        b.x = m[r][0];
        b.y = m[r][1];
        b.z = m[r][2];
    }

    /** Scales by the real part of c. */
    public final Expression scale(Complex c) {
        return scale(c.re);
    }

    private Expression scale(double f) {
        for (int i = 0; i < 3; i++)
            for (int j = 0; j < 3; j++)
                m[i][j] *= f;
        return this;
    }

    public final Expression subtract(Expression e) {
        return addScaled(e.m, -1);
    }

    /** Scales so that the largest entry is 1 in size. */
    public final void normalizeConic() {
        double max = 0;
        for (int i = 0; i < 3; i++)
            for (int j = 0; j < 3; j++)
                max = Math.max(max, Math.abs(m[i][j]));
        if (max > 0)
            scale(1 / max);
    }

    /**
     * Makes a degenerate conic (a line pair) rank one by adding the skew matrix of the lines'
     * meet, so that splitInto reads the two lines out; NaN when the lines are not real.
     */
    public final void normalizeSelf() {
        double[][] b = adj(m);
        int k = 0;
        for (int i = 1; i < 3; i++)
            if (Math.abs(b[i][i]) > Math.abs(b[k][k]))
                k = i;
        if (b[k][k] != 0)
            combine(new Expression().setFrom(new Vec(b[0][k], b[1][k], b[2][k])));
    }

    /** Stores the inputs' flags and answers whether this value is defined. */
    public final boolean updateFlags(int f) {
        boolean defined = false;
        for (int i = 0; i < 3; i++)
            for (int j = 0; j < 3; j++) {
                if (!Double.isFinite(m[i][j]))
                    return (flags = f | Vec.UNDEFINED) == 0;
                defined |= m[i][j] != 0;
            }
        flags = defined ? f : f | Vec.UNDEFINED;
        return defined;
    }

    /** The conic's equation, scaled so that its largest coefficient is 1. */
    public String toString() {
        Expression e = new Expression().set(this);
        e.normalizeConic();
        double[] k = { e.m[0][0], 2 * e.m[0][1], e.m[1][1], 2 * e.m[0][2], 2 * e.m[1][2], e.m[2][2] };
        String[] terms = { "x^2", "xy", "y^2", "x", "y", "" };
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < 6; i++)
            if (Math.abs(k[i]) > 1e-9)
                sb.append(sb.length() == 0 ? "" : " + ").append(new Complex(k[i], 0).format()).append(terms[i]);
        return sb.append(" = 0").toString();
    }

    public static double det(double[][] a) {
        return a[0][0] * (a[1][1] * a[2][2] - a[1][2] * a[2][1]) - a[0][1] * (a[1][0] * a[2][2] - a[1][2] * a[2][0])
                + a[0][2] * (a[1][0] * a[2][1] - a[1][1] * a[2][0]);
    }

    /** The adjugate: a times it is det(a) times the unit matrix. */
    public static double[][] adj(double[][] a) {
        double[][] r = new double[3][3];
        for (int i = 0; i < 3; i++)
            for (int j = 0; j < 3; j++) {
                int i1 = (j + 1) % 3, i2 = (j + 2) % 3, j1 = (i + 1) % 3, j2 = (i + 2) % 3;
                r[i][j] = a[i1][j1] * a[i2][j2] - a[i1][j2] * a[i2][j1];
            }
        return r;
    }
}
