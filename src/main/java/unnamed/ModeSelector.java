package unnamed;

import java.util.Observable;

/**
 * Holds the selected object of one kind (a mode, a geometry, a status text) and tells its
 * observers when one is selected. A selection made while the observers are told only takes the
 * new value, so an observer may set the selector back.
 */
public class ModeSelector extends Observable {
    public String name;
    /** Whether the selector holds modes. */
    public boolean modal;
    public Object selected;
    public boolean notifying;

    public ModeSelector(String name) {
        this(name, false);
    }

    public ModeSelector(String name, boolean modal) {
        this.name = name;
        this.modal = modal;
    }

    public final void select(Object o) {
        selected = o;
        if (notifying)
            return;
        notifying = true;
        try {
            setChanged();
            notifyObservers(o);
        } finally {
            notifying = false;
        }
    }
}
