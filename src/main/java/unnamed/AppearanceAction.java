package unnamed;

import de.telnetec.ports.Appearance;

/** An element's appearance before and after a change. */
public class AppearanceAction extends Action {
    public Appearance oldAppearance, newAppearance;

    public final void setAppearances(Appearance oldAppearance, Appearance newAppearance) {
        this.oldAppearance = oldAppearance;
        this.newAppearance = newAppearance;
    }
}
