package unnamed;

import de.telnetec.Cindy;

import java.util.Vector;

/** The elements that were selected. */
public class SelectionAction extends Action {
    public Cindy cindy;
    public Vector selected;
}
