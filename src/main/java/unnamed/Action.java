package unnamed;

/** A record of something the user did. */
public abstract class Action {
}
