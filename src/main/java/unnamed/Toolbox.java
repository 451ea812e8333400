package unnamed;

/** The toolbox; declared for Cindy.toolbox. */
public class Toolbox {
}
