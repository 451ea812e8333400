package unnamed;

/** The state of a result: status of a step (see SwappableElement), holds of a relation. */
public class ResultState {
    public int status;
    public boolean holds;
}
