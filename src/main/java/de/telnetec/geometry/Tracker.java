package de.telnetec.geometry;

import de.telnetec.math.Complex;
import de.telnetec.math.Vec;

import unnamed.ConstructionElement;
import unnamed.ConstructionHandler;
import unnamed.Registries;

/**
 * Moves a free construction to a new position in steps. A step after which the program is
 * ambiguous is taken back and halved, down to a smallest step.
 */
public class Tracker {
    public static final double MIN_STEP = 1.0 / 64;
    public Program program;
    public ConstructionHandler handler;

    public Tracker(Program program) {
        this.program = program;
    }

    public final void clear() {
        handler = null;
    }

    public final synchronized void move(ConstructionHandler h, PGElement element, Vec position) {
        handler = h;
        h.onReset();
        h.onElementMoved(element, position);
        h.onFinish();
        double t = 0, step = 1;
        while (t < 1) {
            double next = Math.min(1, t + step);
            Registries.primary.save();
            h.onPoint(new Complex(next, 0));
            boolean decided = program.recompute();
            if (!decided && step > MIN_STEP) {
                Registries.primary.restore();
                step /= 2;
                continue;
            }
            if (!decided) {
                // The smallest step stays ambiguous: the references follow the new points.
                for (int i = 0; i < program.steps.size(); i++)
                    ((ConstructionElement) program.steps.elementAt(i)).reset();
                program.recompute();
            }
            program.updateTargets();
            t = next;
            step *= 2;
        }
    }
}
