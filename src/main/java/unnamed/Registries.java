/*
 * Keeps two shared lists of values that can be snapshotted and put back. save deep-copies each
 * value into saved, and restore writes the copies back into the same objects, so code holding them
 * sees the saved state again. Every method locks on the registry.
 */
package unnamed;

import de.telnetec.math.Complex;
import de.telnetec.math.Vec;

import java.util.Vector;

/**
 * Values (Vec, Complex, ResultState) that can be saved and restored together: primary around a
 * tracker step, secondary for the state a program was loaded in.
 */
public class Registries {
    public static final Registries primary = new Registries(), secondary = new Registries();

    public Vector values = new Vector(), saved = new Vector();

    public final synchronized void add(Object value) {
        values.addElement(value);
    }

    public final synchronized void remove(Object value) {
        values.removeElement(value);
    }

    public final synchronized void save() {
        saved.removeAllElements();
        for (int i = 0; i < values.size(); i++)
            saved.addElement(copy(values.elementAt(i), null));
    }

    public final synchronized void restore() {
        // Values and copies are paired by index, and the loop stops at the shorter list, so values
        // added after save are left as they are.
        for (int i = 0; i < values.size() && i < saved.size(); i++)
            copy(saved.elementAt(i), values.elementAt(i));
    }

    private static Object copy(Object from, Object to) {
        if (from instanceof Vec)
            return (to == null ? new Vec() : (Vec) to).set((Vec) from);
        if (from instanceof Complex)
            return (to == null ? new Complex() : (Complex) to).set((Complex) from);
        // Anything that is not a Vec or Complex is taken as a ResultState, and only its status is
        // carried over.
        ResultState s = to == null ? new ResultState() : (ResultState) to;
        s.status = ((ResultState) from).status;
        return s;
    }
}
