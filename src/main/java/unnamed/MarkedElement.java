package unnamed;

import de.telnetec.geometry.PGElement;

/** An element whose value is a plain object. */
public class MarkedElement extends PGElement {
    public Object data;
}
