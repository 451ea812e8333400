package unnamed;

import de.telnetec.Cindy;
import de.telnetec.geometry.PGElement;
import de.telnetec.ports.Appearance;

/** The appearance that new elements get, and the style events of an EventSource. */
public class Styles {
    public Cindy cindy;
    public Appearance defaultAppearance = new Appearance();

    public final void setCindy(Cindy cindy) {
        this.cindy = cindy;
    }

    public final void handleEvent16(EventSource source) {
        defaultAppearance = new Appearance(source.appearance);
    }

    /** Each selected element gets the source's appearance; the changes are recorded. */
    public final void handleEvent17(EventSource source) {
        for (int i = 0; i < cindy.selection.size(); i++) {
            PGElement e = (PGElement) cindy.selection.elementAt(i);
            Appearance old = e.appearance;
            e.appearance = new Appearance(source.appearance);
            cindy.recordAppearance(old, e.appearance);
        }
    }

    public final void handleEvent18(EventSource source) {
        source.appearance = new Appearance(defaultAppearance);
    }
}
