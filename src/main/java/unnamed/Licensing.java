package unnamed;

import de.telnetec.Cindy;

/**
 * The licence check. No licence key exists, so it never passes: the kernel stays a demo version
 * and says so.
 */
public class Licensing {
    public static void verify(Cindy cindy) {
        cindy.showStatus("DEMO VERSION");
    }
}
