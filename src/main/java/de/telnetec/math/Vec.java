package de.telnetec.math;

import unnamed.Expression;

/**
 * A homogeneous 3-vector: a point (x, y) is any multiple of (x, y, 1), a line ax+by+c=0 is
 * (a, b, c). flags carry the state of the inputs the value was computed from.
 */
public class Vec {
    /** Set in flags when the value is not defined. */
    public static final int UNDEFINED = 1;

    /** Unit vectors that pick one of the three components with Complex.setDot. */
    public static final Vec CASE_A = new Vec(1, 0, 0), CASE_B = new Vec(0, 1, 0), CASE_C = new Vec(0, 0, 1);

    public double x, y, z;
    public int flags;

    public Vec() {
    }

    public Vec(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public final Vec set(Vec v) {
        x = v.x;
        y = v.y;
        z = v.z;
        flags = v.flags;
        return this;
    }

    /** The affine point, halved: two halved points add up to their midpoint. */
    public final Vec halve() {
        makeAffine();
        return scale(0.5);
    }

    public final Vec scale(double f) {
        x *= f;
        y *= f;
        z *= f;
        return this;
    }

    /** Adds v component by component; with halve it gives the midpoint of two points. */
    public final Vec add(Vec v) {
        x += v.x;
        y += v.y;
        z += v.z;
        return this;
    }

    public final Vec makeAffine() {
        x /= z;
        y /= z;
        z = 1;
        return this;
    }

    public final Vec setLerp(Vec a, Vec b, Complex t) {
        x = a.x + t.re * (b.x - a.x);
        y = a.y + t.re * (b.y - a.y);
        z = a.z + t.re * (b.z - a.z);
        return this;
    }

    /** The cross product: the line through two points, or the meet of two lines. */
    public final Vec setJoin(Vec a, Vec b) {
        double nx = a.y * b.z - a.z * b.y, ny = a.z * b.x - a.x * b.z;
        z = a.x * b.y - a.y * b.x;
        x = nx;
        y = ny;
        return this;
    }

    /** This vector multiplied by the matrix m. */
    public final Vec multiply(Expression m) {
        double[][] a = m.m;
        double nx = a[0][0] * x + a[0][1] * y + a[0][2] * z;
        double ny = a[1][0] * x + a[1][1] * y + a[1][2] * z;
        z = a[2][0] * x + a[2][1] * y + a[2][2] * z;
        x = nx;
        y = ny;
        return this;
    }

    /**
     * The linear part of the conic's polynomial doubled and its constant: halving x and y gives
     * the coefficients of x, y and 1.
     */
    public final Vec dualOf(Expression c) {
        x = 4 * c.m[0][2];
        y = 4 * c.m[1][2];
        z = c.m[2][2];
        return this;
    }

    /** Scales by the real part of c. */
    public final Vec scale(Complex c) {
        return scale(c.re);
    }

    public final Vec subtract(Vec o) {
        x -= o.x;
        y -= o.y;
        z -= o.z;
        return this;
    }

    /**
     * The real roots mu of a mu^3 - b mu^2 + c mu - d = 0 in x, y and z; a root that is not real
     * is NaN.
     */
    public final Vec setPencil(Complex a, Complex b, Complex c, Complex d) {
        double p2 = -b.re / a.re, p1 = c.re / a.re, p0 = -d.re / a.re;
        double p = p1 - p2 * p2 / 3, q = 2 * p2 * p2 * p2 / 27 - p2 * p1 / 3 + p0;
        double disc = q * q / 4 + p * p * p / 27, shift = -p2 / 3;
        if (disc > 0) {
            double s = Math.sqrt(disc);
            x = Math.cbrt(-q / 2 + s) + Math.cbrt(-q / 2 - s) + shift;
            y = z = Double.NaN;
        } else {
            double r = 2 * Math.sqrt(-p / 3);
            double phi = r == 0 ? 0 : Math.acos(Math.max(-1, Math.min(1, 3 * q / (p * r)))) / 3;
            x = r * Math.cos(phi) + shift;
            y = r * Math.cos(phi - 2 * Math.PI / 3) + shift;
            z = r * Math.cos(phi - 4 * Math.PI / 3) + shift;
        }
        return this;
    }

    /** The distance of the two affine points. */
    public final double distance(Vec v) {
        return Math.hypot(x / z - v.x / v.z, y / z - v.y / v.z);
    }

    public final Vec normalize() {
        return scale(1 / Math.sqrt(x * x + y * y + z * z));
    }

    public final void markUndefined() {
        x = y = z = Double.NaN;
        flags |= UNDEFINED;
    }

    public final boolean isDefined() {
        return Double.isFinite(x + y + z) && (x != 0 || y != 0 || z != 0);
    }

    /** Stores the inputs' flags and answers whether this value is defined. */
    public final boolean updateFlags(int f) {
        boolean defined = isDefined();
        flags = defined ? f : f | UNDEFINED;
        return defined;
    }

    public final String toText() {
        return "[" + x + "," + y + "," + z + "]";
    }

    /** The affine point for display. */
    public final String format() {
        return "(" + Complex.number(x / z) + ", " + Complex.number(y / z) + ")";
    }

    public String toString() {
        return format();
    }
}
