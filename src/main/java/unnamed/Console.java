package unnamed;

/** Something that a kernel tells of its events, such as the state of an exercise. */
public interface Console {
    public void post(ConsoleEvent evt);
}
