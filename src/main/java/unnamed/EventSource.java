package unnamed;

import de.telnetec.ports.Appearance;

import java.util.Observable;

/**
 * Sends style events to its observers with an Integer code: 16 makes appearance the default, 17
 * gives it to the selected elements, 18 reads the default back into it.
 */
public class EventSource extends Observable {
    public Appearance appearance = new Appearance();

    public final void send(int code) {
        setChanged();
        notifyObservers(Integer.valueOf(code));
    }
}
