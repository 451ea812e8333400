package unnamed;

import de.telnetec.math.Complex;

/** A distance: distanceVec is computed, result is what readers see. */
public class DistanceValue extends MarkedElement {
    public Complex distanceVec = new Complex();
    public Complex result = new Complex();
    {
        data = result;
    }

    public String describe() {
        return name + " = " + result.format();
    }
}
