package unnamed;

import de.telnetec.geometry.Euclidean;
import de.telnetec.geometry.Geometry;
import de.telnetec.geometry.PGElement;
import de.telnetec.geometry.Program;

import java.util.Vector;

/**
 * A step of a construction: it computes its outputs from its inputs. The program computes its
 * steps in order.
 */
public abstract class ConstructionElement {
    public PGElement[] inputs = new PGElement[0];
    public PGElement[] outputs;
    public Geometry geometry = new Euclidean();
    public void setElements(PGElement[] in) {
        inputs = in;
    }

    public abstract PGElement[] createElements();

    public abstract void compute();

    /** Sets the free parameters, as read from a construction file. */
    public void setParameters(Vector pa) {
    }

    /** The arguments as a construction file writes them: the input names. */
    public String getDefinition() {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < inputs.length; i++)
            sb.append(i == 0 ? "" : ",").append(inputs[i].name);
        return sb.toString();
    }

    public String getTypeName() {
        return getClass().getSimpleName();
    }

    public String getArgumentString() {
        return getDefinition();
    }

    public void register() {
        attachListeners();
    }

    public void register(Program program) {
        register();
    }

    public void unregister() {
        detachListeners();
    }

    public void dump() {
        System.err.println(getTypeName() + "(" + getDefinition() + ")");
    }

    public void attachListeners() {
    }

    public void detachListeners() {
    }

    /** An odd count means the step is ambiguous and must be refined. */
    public int getStepCount() {
        return 0;
    }

    public void reset() {
    }

    public PGElement[] getParentElements() {
        return inputs;
    }
}
