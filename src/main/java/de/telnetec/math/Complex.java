package de.telnetec.math;

import java.text.DecimalFormat;

import unnamed.Expression;

public class Complex {
    public double re, im;

    public Complex() {
    }

    public Complex(double re, double im) {
        this.re = re;
        this.im = im;
    }

    public final Complex set(Complex c) {
        return set(c.re, c.im);
    }

    public final Complex set(double re, double im) {
        this.re = re;
        this.im = im;
        return this;
    }

    public final Complex scale(double f) {
        return set(re * f, im * f);
    }

    /** Drops the imaginary part. */
    public final Complex dropImaginary() {
        im = 0;
        return this;
    }

    public final Complex setLerp(Complex a, Complex b, Complex t) {
        double dr = b.re - a.re, di = b.im - a.im;
        return set(a.re + t.re * dr - t.im * di, a.im + t.re * di + t.im * dr);
    }

    public final String toText() {
        return "[" + re + "," + im + "]";
    }

    public final String format() {
        return im == 0 ? number(re) : number(re) + (im < 0 ? "" : "+") + number(im) + "i";
    }

    static String number(double d) {
        String s = new DecimalFormat("0.####").format(d);
        return s.equals("-0") ? "0" : s;
    }

    /** Drops an imaginary part that is rounding noise; a real value stays as it is. */
    public final void normalize() {
        if (Math.abs(im) <= 1e-12 * Math.abs(re))
            im = 0;
    }

    public final boolean isZero() {
        return Math.abs(re) + Math.abs(im) < 1e-10;
    }

    /** The dot product of a and b. */
    public final Complex setDot(Vec a, Vec b) {
        return set(a.x * b.x + a.y * b.y + a.z * b.z, 0);
    }

    /** The coefficient of x^2 in the conic's polynomial. */
    public final Complex setDual(Expression c) {
        return set(c.m[0][0], 0);
    }

    /** The determinant of the conic's matrix. */
    public final Complex setFromConic(Expression c) {
        return set(Expression.det(c.m), 0);
    }

    /**
     * The mixed term trace(adj(b) a): with setFromConic, det(a + t b) = det a + t trace(adj(a) b)
     * + t^2 trace(adj(b) a) + t^3 det b.
     */
    public final Complex setFromPair(Expression a, Expression b) {
        double[][] adj = Expression.adj(b.m);
        double s = 0;
        for (int i = 0; i < 3; i++)
            for (int j = 0; j < 3; j++)
                s += adj[i][j] * a.m[j][i];
        return set(s, 0);
    }
}
