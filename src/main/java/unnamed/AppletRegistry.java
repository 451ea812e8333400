package unnamed;

import de.telnetec.CindyApplet;

import java.awt.Color;
import java.awt.Font;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.Vector;

/** The applets set up so far, and the settings of settings.properties. */
public class AppletRegistry {
    public static Vector applets = new Vector();
    public static Properties settings = new Properties();

    static {
        try (InputStream in = AppletRegistry.class.getResourceAsStream("settings.properties")) {
            settings.load(in);
        } catch (IOException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public static synchronized void register(CindyApplet applet) {
        if (!applets.contains(applet))
            applets.addElement(applet);
    }

    /** A font as Font.decode reads it, such as SansSerif-PLAIN-12. */
    public static Font getFont(String key) {
        return Font.decode(settings.getProperty(key));
    }

    /** A colour such as #FFF4A8; def when the key is not set. */
    public static Color getColor(String key, Color def) {
        String value = settings.getProperty(key);
        return value == null ? def : Color.decode(value);
    }

    public static long getLong(String key) {
        return Long.parseLong(settings.getProperty(key).trim());
    }
}
