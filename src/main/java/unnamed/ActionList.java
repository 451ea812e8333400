package unnamed;

import java.util.Vector;

/** The actions done, in order. */
public class ActionList {
    public Vector actions = new Vector();

    public final void add(Action action) {
        actions.addElement(action);
    }
}
