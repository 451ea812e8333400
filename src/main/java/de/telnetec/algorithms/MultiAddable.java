package de.telnetec.algorithms;

import de.telnetec.geometry.PGElement;

import java.util.Vector;

/** A construction that hands back the relations that hold for it. */
public interface MultiAddable {
    public void addDependents(Vector deps, PGElement added);
}
