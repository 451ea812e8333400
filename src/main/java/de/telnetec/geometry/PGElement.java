package de.telnetec.geometry;

import de.telnetec.Cindy;
import de.telnetec.ports.Appearance;

import unnamed.ConstructionElement;
import unnamed.Element;
import unnamed.TypedValue;

/** An element of a construction; definition is the ConstructionElement that made it. */
public class PGElement {
    public String name;
    public Appearance appearance;
    public Cindy cindy;
    public ConstructionElement definition;
    public boolean hidden, ghost;
    /** The drawable that shows this element. */
    public Element view;

    public void setCindy(Cindy cindy) {
        this.cindy = cindy;
    }

    /** Gives the element the default appearance of its kernel's styles. */
    public void initialize() {
        appearance = new Appearance(cindy.styles.defaultAppearance);
    }

    public String getName() {
        return name;
    }

    /** The name and the value, as a user reads it. */
    public String describe() {
        return name + " = " + TypedValue.wrapGeometry(this);
    }

    public String toString() {
        return name;
    }

    public boolean isUncertain() {
        return false;
    }

    /** Whether one of the two is a point that lies on the other, a conic. */
    public boolean isIncidentWith(PGElement other) {
        if (this instanceof PGConic && other instanceof PGPoint)
            return other.isIncidentWith(this);
        return false;
    }

    public boolean isEqualTo(PGElement other) {
        return false;
    }
}
