package unnamed;

import java.awt.Frame;

/** The frame that holds the applets, set by CindyApplet.setup. */
public class AppFrame {
    public static Frame mainFrame;
}
