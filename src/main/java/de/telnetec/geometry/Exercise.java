package de.telnetec.geometry;

import de.telnetec.Cindy;

import java.util.Vector;

import unnamed.ConsoleEvent;
import unnamed.ModeNames;

/**
 * The elements of an exercise and its solution, the elements that a construction file enters
 * hidden. state is the text of how much of the solution is found.
 */
public class Exercise {
    public Cindy cindy;
    public Vector elements = new Vector(), solution = new Vector(), found = new Vector();
    public String state;

    public Exercise(Cindy cindy) {
        this.cindy = cindy;
    }

    public final boolean containsElement(PGElement e) {
        return elements.contains(e);
    }

    /** Adds e; when it is part of the solution, the new state is sent to every console. */
    public final void addToExercise(PGElement e) {
        if (!elements.contains(e))
            elements.addElement(e);
        if (solution.contains(e) && !found.contains(e)) {
            found.addElement(e);
            updateState();
            cindy.notifyConsoles(new ConsoleEvent(this, state, 7));
        }
    }

    public final void updateState() {
        String key = found.size() < solution.size() ? "exercise.open" : "exercise.solved";
        state = ModeNames.getText(key) + " " + found.size() + "/" + solution.size();
    }
}
