/*
 * Texts for the user come from the bundle unnamed.strings, loaded once with the class; getTitle
 * and getLabel add ".title" or ".label" to the key before the same lookup.
 */
package unnamed;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/** The texts shown to a user, from the resource bundle unnamed.strings. */
public class ModeNames {
    public static final ResourceBundle strings = ResourceBundle.getBundle("unnamed.strings");

    public static String getText(String key) {
        try {
            return strings.getString(key);
        } catch (MissingResourceException e) {
            // A missing entry shows as the key itself, e.g. "open.title" for getTitle("open").
            return key;
        }
    }

    public static String getTitle(String key) {
        return getText(key + ".title");
    }

    public static String getLabel(String key) {
        return getText(key + ".label");
    }
}
