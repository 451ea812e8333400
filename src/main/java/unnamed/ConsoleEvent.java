/*
 * Carries one event to a Console: its source, a state object and an id.
 */
package unnamed;

public class ConsoleEvent {
    public Object source, state;
    public int id;

    public ConsoleEvent(Object source, Object state, int id) {
        this.source = source;
        this.state = state;
        this.id = id;
    }
}
