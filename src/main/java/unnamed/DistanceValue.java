package unnamed;

import de.telnetec.math.Complex;

/** A distance: distance is computed, result is what readers see. */
public class DistanceValue extends MarkedElement {
    public Complex distance = new Complex();
    public Complex result = new Complex();
    {
        data = result;
    }

    public String describe() {
        return name + " = " + result.format();
    }
}
