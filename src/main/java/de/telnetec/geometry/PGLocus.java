package de.telnetec.geometry;

import java.util.Vector;

/** The path of an element: the positions it took, in order. */
public class PGLocus extends PGElement {
    public Vector points = new Vector();
}
