package de.telnetec.ports;

import de.telnetec.Cindy;
import de.telnetec.CindyApplet;

/**
 * The port through which a page's own control class, named in the applet parameter controls,
 * joins the kernel: setCindy, then attach, which adds its components to the applet.
 */
public interface CustomControl {
    public void setCindy(Cindy cindy);

    public void attach(CindyApplet applet);
}
