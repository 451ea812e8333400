/*
 * Groups several actions under an optional name so that they are recorded as one action. add keeps
 * them in the order given.
 */
package unnamed;

import java.util.Vector;

/** Actions recorded as one. */
public class ActionGroup extends Action {
    public String name;
    public Styles styles;
    public Vector actions = new Vector();

    public ActionGroup() {
    }

    public ActionGroup(String name) {
        this.name = name;
    }

    public final void add(Action action) {
        actions.addElement(action);
    }
}
