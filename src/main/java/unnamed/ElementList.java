/*
 * Collects the elements picked as a construction's arguments in order, counting all of them and,
 * separately, the conics. getPoint and getConic return the i-th element of their kind, counting
 * from 0.
 */
package unnamed;

import de.telnetec.geometry.PGConic;
import de.telnetec.geometry.PGElement;
import de.telnetec.geometry.PGPoint;

import java.util.Vector;

/** The elements picked as arguments of a construction, in order. */
public class ElementList {
    public Vector elements = new Vector();
    public int count, conicCount;

    public final void add(PGElement e) {
        elements.addElement(e);
        count++;
        if (e instanceof PGConic)
            conicCount++;
    }

    public final Object elementAt(int i) {
        return elements.elementAt(i);
    }

    public final PGPoint getPoint(int i) {
        return (PGPoint) nth(PGPoint.class, i);
    }

    public final PGConic getConic(int i) {
        return (PGConic) nth(PGConic.class, i);
    }

    /**
     * Counts i down on each match. Example: for [P, c, Q], getPoint(1) skips P and returns Q; null
     * when fewer of that kind exist.
     */
    private Object nth(Class kind, int i) {
        for (int k = 0; k < count; k++)
            if (kind.isInstance(elements.elementAt(k)) && i-- == 0)
                return elements.elementAt(k);
        return null;
    }
}
