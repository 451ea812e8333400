package unnamed;

/** The output of a relation: whether it holds. */
public class IncidenceElement extends MarkedElement {
    public ResultState result = new ResultState();
}
