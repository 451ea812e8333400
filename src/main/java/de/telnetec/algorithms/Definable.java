package de.telnetec.algorithms;

import de.telnetec.geometry.PGElement;

import unnamed.ElementList;

// Interface for step by step definable constructions. A class implementing the
// Definable interface can be defined via user interaction.
// The construction is built form the points and conics that werer selected by
// the user during the interaction. These objects can be filtered by checking the
// argument types using acceptsArgs and nextArgIndex
public interface Definable {

    public int getStepCount();
    /**
     * acceptsArgs decides whether the collected selection is complete for buildFrom.
     */
    public boolean acceptsArgs(ElementList args);
    /**
     * In the implementing classes, 0 means that no further argument is taken.
     */
    public int nextArgIndex(ElementList args);
    public void buildFrom(ElementList args);
    public void compute();
    public PGElement[] getParentElements();
    public void reset();
    public PGElement[] createElements();
}
