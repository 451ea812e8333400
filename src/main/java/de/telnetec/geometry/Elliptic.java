package de.telnetec.geometry;

/** The Cayley-Klein geometry of the absolute x^2 + y^2 + z^2 = 0. */
public class Elliptic extends Geometry {
    public Elliptic() {
        super(1);
    }
}
