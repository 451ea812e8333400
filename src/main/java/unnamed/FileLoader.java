/*
 * Parses the token stream from InputDecoder, keeping one token of lookahead in token. load reads
 * statements until end of input, each ended by ';', and statement turns one of them into a
 * ConstructionElement whose outputs are named, inserted into cindy and recorded in the exercise.
 * name checks the current token without consuming it, while next, word, number and expect move on.
 * cindy must be set before load, since the constructor leaves it null.
 */
package unnamed;

import antlr.CommonToken;
import de.telnetec.Cindy;
import de.telnetec.algorithms.Definable;
import de.telnetec.geometry.Euclidean;
import de.telnetec.geometry.Exercise;
import de.telnetec.geometry.Geometry;
import de.telnetec.geometry.PGElement;
import de.telnetec.math.Complex;
import de.telnetec.math.Vec;

import java.io.IOException;
import java.io.StreamTokenizer;
import java.util.Vector;

/**
 * Builds a kernel's program from a construction file, one statement per element:
 *
 * <pre>
 * geometry Euclidean;
 * A = FreePoint(0,0,1);
 * c = CircleByRadius(A;[5,0]);
 * P,Q = IntersectionCircleCircle(c,e);
 * hidden M = EuclideanMid(A,B);
 * </pre>
 *
 * The names before '=' name the outputs in order; the type is a class of de.telnetec.algorithms;
 * the arguments are element names or a point's coordinates, and after ';' a free parameter.
 * A hidden element is the solution of the exercise. A mistake throws an IOException that names
 * its line.
 */
public class FileLoader {
    public Cindy cindy;
    public InputDecoder decoder;
    public CommonToken token;

    public FileLoader(InputDecoder decoder) {
        this.decoder = decoder;
    }

    public final void load() throws IOException {
        // Each load starts a fresh exercise and Euclidean geometry, which a geometry statement may
        // replace.
        cindy.exercise = new Exercise(cindy);
        cindy.geometryOption.select(new Euclidean());
        // Reads the first token, because every parse step expects token to hold the current one.
        next();
        try {
            while (token.type != StreamTokenizer.TT_EOF) {
                if ("geometry".equals(token.text)) {
                    // The geometry class is created by name from de.telnetec.geometry; word moves
                    // onto the name and next moves past it to the ';'.
                    cindy.geometryOption.select(Class.forName("de.telnetec.geometry." + word()).getDeclaredConstructor().newInstance());
                    next();
                } else {
                    statement();
                }
                expect(";");
            }
        } catch (Exception e) {
            // Any parse or reflection failure is rethrown with the line of the token where parsing
            // stopped.
            throw new IOException("line " + token.line + ": " + e, e);
        }
        cindy.exercise.updateState();
    }

    public final void statement() throws Exception {
        boolean hidden = "hidden".equals(token.text);
        if (hidden)
            next();
        Vector names = new Vector();
        names.addElement(name());
        // next first moves past the first name; each ',' must be followed by one more name.
        for (next(); token.text != null && token.text.equals(","); next())
            names.addElement(word());
        expect("=");
        String type = name();
        next();
        expect("(");
        ElementList args = new ElementList();
        Vector parameters = new Vector();
        double[] xyz = new double[3];
        int numbers = 0;
        for (int i = 0; !")".equals(token.text) && !";".equals(token.text); i++) {
            if (i > 0)
                expect(",");
            // Up to three numbers fill xyz in order and fewer leave zeros, so (2,3) gives (2,3,0);
            // a fourth number throws, and load reports that error with its line.
            if (token.type == StreamTokenizer.TT_NUMBER) {
                xyz[numbers++] = number();
            } else {
                // A PGElement holding only the name goes to cindy.loadElement, and what it returns
                // becomes the argument.
                PGElement ref = new PGElement();
                ref.name = name();
                args.add(cindy.loadElement(ref));
                next();
            }
        }
        if (numbers > 0)
            parameters.addElement(new Vec(xyz[0], xyz[1], xyz[2]));
        // After ';' comes one complex parameter [re,im]. For CircleByRadius(A;[5,0]), args hold A
        // and parameters hold Complex(5,0).
        if (";".equals(token.text)) {
            next();
            expect("[");
            Complex c = new Complex(number(), 0);
            expect(",");
            c.im = number();
            expect("]");
            parameters.addElement(c);
        }
        expect(")");
        ConstructionElement step = (ConstructionElement) Class.forName("de.telnetec.algorithms." + type).getDeclaredConstructor().newInstance();
        step.geometry = (Geometry) cindy.geometryOption.selected;
        PGElement[] inputs = new PGElement[args.count];
        args.elements.copyInto(inputs);
        // Definable steps check and take the ElementList; other steps get the plain array of
        // inputs.
        if (step instanceof Definable && !((Definable) step).acceptsArgs(args))
            throw new IllegalArgumentException(type + " does not take these arguments");
        else if (step instanceof Definable)
            ((Definable) step).buildFrom(args);
        else
            step.setElements(inputs);
        PGElement[] outputs = step.createElements();
        // The names before '=' must match the outputs one to one.
        if (names.size() != outputs.length)
            throw new IllegalArgumentException(type + " has " + outputs.length + " outputs");
        if (!parameters.isEmpty())
            step.setParameters(parameters);
        for (int i = 0; i < outputs.length; i++) {
            outputs[i].name = (String) names.elementAt(i);
            outputs[i].hidden = hidden;
            cindy.insertElement(outputs[i]);
            // Hidden outputs form the solution and are not initialized; every output joins
            // exercise.elements.
            if (hidden)
                cindy.exercise.solution.addElement(outputs[i]);
            else
                outputs[i].initialize();
            cindy.exercise.elements.addElement(outputs[i]);
        }
        if (step instanceof ConstructionHandler)
            cindy.addConstruction((ConstructionHandler) step);
    }

    private void next() throws IOException {
        token = decoder.nextToken();
    }

    private String word() throws IOException {
        next();
        return name();
    }

    /**
     * Checks the current token without consuming it, so callers call next themselves.
     */
    private String name() {
        if (token.type != StreamTokenizer.TT_WORD)
            throw new IllegalArgumentException("a name expected, not " + token.text);
        return token.text;
    }

    private double number() throws IOException {
        if (token.type != StreamTokenizer.TT_NUMBER)
            throw new IllegalArgumentException("a number expected, not " + token.text);
        double d = Double.parseDouble(token.text);
        next();
        return d;
    }

    private void expect(String s) throws IOException {
        if (!s.equals(token.text))
            throw new IllegalArgumentException("'" + s + "' expected, not " + token.text);
        next();
    }
}
