package unnamed;

import de.telnetec.Cindy;

/** What the mouse does in the views; Cindy.update switches the current mode. */
public abstract class Mode {
    public Cindy cindy;

    public void setCindy(Cindy cindy) {
        this.cindy = cindy;
    }

    public void activate(Cindy cindy) {
        this.cindy = cindy;
    }

    public void deactivate() {
    }

    /** Ends what the mode has begun. */
    public void finish() {
    }

    public void mousePressed(Construction view, int x, int y) {
    }

    public void mouseDragged(Construction view, int x, int y) {
    }

    public void mouseReleased(Construction view, int x, int y) {
    }
}
