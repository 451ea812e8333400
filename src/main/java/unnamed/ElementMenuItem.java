package unnamed;

import de.telnetec.geometry.PGElement;

import java.awt.MenuItem;

/** A menu line that shows an element's description. */
public class ElementMenuItem extends MenuItem {
    public PGElement element;

    public ElementMenuItem(PGElement element) {
        super(element.describe());
        this.element = element;
    }
}
