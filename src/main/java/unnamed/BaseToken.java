package unnamed;

/** A token of a construction file; type is one of java.io.StreamTokenizer's ttype values. */
public class BaseToken {
    public int type;
}
