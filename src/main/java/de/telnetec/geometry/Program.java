package de.telnetec.geometry;

import de.telnetec.Cindy;

import java.util.Vector;

import unnamed.ConstructionElement;
import unnamed.ConstructionHandler;
import unnamed.Registries;
import unnamed.SwappableElement;

/** The elements of a construction and the steps that compute them, in order. */
public class Program {
    public Vector elements = new Vector();
    public Vector steps = new Vector();
    /** The registered free constructions, which the tracker moves. */
    public Vector handlers = new Vector();
    public Tracker tracker = new Tracker(this);
    public Cindy cindy;

    public final void setCindy(Cindy cindy) {
        this.cindy = cindy;
    }

    /** Adds the element, and the step that defines it when that is new. */
    public final synchronized void add(PGElement e) {
        if (!elements.contains(e))
            elements.addElement(e);
        ConstructionElement step = e.definition;
        if (step != null && !steps.contains(step)) {
            steps.addElement(step);
            step.register(this);
        }
    }

    /** Removes the element, and its step when none of the step's outputs is left. */
    public final synchronized void remove(PGElement e) {
        elements.removeElement(e);
        ConstructionElement step = e.definition;
        if (step == null)
            return;
        for (int i = 0; i < step.outputs.length; i++)
            if (elements.contains(step.outputs[i]))
                return;
        steps.removeElement(step);
        handlers.removeElement(step);
        step.unregister();
    }

    /** The program's element of the given one's name. */
    public final PGElement lookup(PGElement e) {
        PGElement found = findByName(e.name);
        if (found == null)
            throw new IllegalArgumentException("unknown element " + e.name);
        return found;
    }

    /** An element of the program equal to e; else e, which is added. */
    public final synchronized PGElement resolveExisting(PGElement e) {
        for (int i = 0; i < elements.size(); i++) {
            PGElement old = (PGElement) elements.elementAt(i);
            if (old == e || old.isEqualTo(e))
                return old;
        }
        add(e);
        return e;
    }

    public final PGElement findByName(String name) {
        for (int i = 0; i < elements.size(); i++)
            if (((PGElement) elements.elementAt(i)).name != null && ((PGElement) elements.elementAt(i)).name.equals(name))
                return (PGElement) elements.elementAt(i);
        return null;
    }

    public final void addConstruction(ConstructionHandler handler) {
        if (!handlers.contains(handler))
            handlers.addElement(handler);
    }

    /** The registered handler that defines e, or null. */
    public final ConstructionHandler handlerFor(PGElement e) {
        return handlers.contains(e.definition) ? (ConstructionHandler) e.definition : null;
    }

    /** Computes every step in order; false when a step is ambiguous (an odd step count). */
    public final synchronized boolean recompute() {
        boolean decided = true;
        for (int i = 0; i < steps.size(); i++) {
            ConstructionElement step = (ConstructionElement) steps.elementAt(i);
            step.compute();
            decided &= step.getStepCount() % 2 == 0;
        }
        return decided;
    }

    /** Takes the current outputs as the references of the next step. */
    public final synchronized void updateTargets() {
        for (int i = 0; i < steps.size(); i++)
            if (steps.elementAt(i) instanceof SwappableElement)
                ((SwappableElement) steps.elementAt(i)).updateTargets();
    }

    /** Computes the loaded program and keeps its state for reset. */
    public final void build() {
        recompute();
        updateTargets();
        Registries.secondary.save();
    }

    /** Back to the state that build kept. */
    public final void reset() {
        Registries.secondary.restore();
        recompute();
        updateTargets();
    }
}
