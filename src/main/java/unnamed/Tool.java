package unnamed;

/** A tool of the mode list; declared for Cindy.modeList. */
public class Tool {
}
