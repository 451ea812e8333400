/*
 * Checks the contracts constructions rely on: which arguments an algorithm accepts and in what
 * order, and which incidences a construction implies and how relations report them. It also checks
 * that intersections keep their identity when inputs move, distances and circles in non-Euclidean
 * geometries, and how values print.
 */
package de.telnetec;

import static de.telnetec.Kernels.load;
import static de.telnetec.Kernels.point;
import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.Test;

import de.telnetec.algorithms.Compass;
import de.telnetec.algorithms.IntersectionCircleCircle;
import de.telnetec.algorithms.IntersectionConicConic;
import de.telnetec.algorithms.MultiAddable;
import de.telnetec.geometry.PGElement;
import de.telnetec.geometry.PGLocus;
import de.telnetec.math.Complex;
import de.telnetec.math.Vec;
import unnamed.ElementList;
import unnamed.LocusRelation;
import unnamed.TypedValue;

/** The rules that the constructions rest on. */
public class RulesTest {
    @Test
    public void definableTakesOnlyItsArguments() throws Exception {
        // Compass wants exactly three points; 3 and 0 are the next-argument indexes it reports for
        // a partial and a complete list. Its definition text joins the argument names with commas.
        Cindy c = load("A = FreePoint(0,0,1); B = FreePoint(3,4,1); C = FreePoint(1,1,1); k = CircleMP(A,B);");
        ElementList args = new ElementList();
        Compass compass = new Compass();
        for (String n : new String[] { "A", "B" })
            args.add(c.program.findByName(n));
        assertEquals(3, compass.nextArgIndex(args));
        assertFalse(compass.acceptsArgs(args));
        args.add(c.program.findByName("C"));
        assertTrue(compass.acceptsArgs(args));
        assertEquals(0, compass.nextArgIndex(args));
        compass.buildFrom(args);
        assertEquals("A,B,C", compass.getDefinition());
        ElementList conics = new ElementList();
        conics.add(c.program.findByName("k"));
        // One circle is a partial list for IntersectionCircleCircle, which wants a second argument
        // next, but IntersectionConicConic refuses it.
        assertEquals(1, new IntersectionCircleCircle().nextArgIndex(conics));
        assertFalse(new IntersectionConicConic().acceptsArgs(conics));
    }

    @Test
    public void dependentsAreIncidencesThatHold() throws Exception {
        // A(0,0) and B(3,4) are 5 apart, so k about A through B and e of radius 5 about B meet in
        // two real points P and Q.
        Cindy c = load("A = FreePoint(0,0,1); B = FreePoint(3,4,1); k = CircleMP(A,B); e = CircleByRadius(B;[5,0]);"
                + "P,Q = IntersectionCircleCircle(k,e); C = FreePoint(1,1,1);");
        Vector deps = new Vector();
        ((MultiAddable) c.program.findByName("k").definition).addDependents(deps, null);
        PGElement p = c.program.findByName("P");
        ((IntersectionCircleCircle) p.definition).addDependents(deps, p);
        assertEquals("B lies on k.", deps.elementAt(0).toString());
        assertEquals("P lies on e.", deps.elementAt(2).toString());
        ((unnamed.ConstructionElement) deps.elementAt(0)).setElements(new PGElement[] { c.program.findByName("C"), c.program.findByName("k") });
        ((unnamed.ConstructionElement) deps.elementAt(0)).compute();
        // Rebound to C(1,1), only √2 from A, the first relation computes false.
        assertEquals("C does not lie on k.", deps.elementAt(0).toString());
        LocusRelation same = new LocusRelation();
        same.setElements(((unnamed.ConstructionElement) deps.elementAt(0)).inputs);
        // A relation equals neither null, a string, nor a new LocusRelation on the same inputs.
        assertFalse(deps.elementAt(0).equals(null) || deps.elementAt(0).equals("C") || deps.elementAt(0).equals(same));
    }

    @Test
    public void locusRelationTexts() throws Exception {
        // A = (0,0,1) and B = (0,0,2) are the same point homogeneously; the relation stays unsure
        // until its first compute.
        Cindy c = load("A = FreePoint(0,0,1); B = FreePoint(0,0,2); C = FreePoint(1,0,1);");
        LocusRelation r = new LocusRelation();
        ElementList pair = new ElementList();
        pair.add(c.program.findByName("A"));
        pair.add(c.program.findByName("B"));
        r.setPair(pair);
        r.createElements();
        assertEquals("It is not sure whether A equals B.", r.toString());
        r.compute();
        assertEquals("A equals B.", r.toString());
        // C = (1,0) differs from A, and the text follows each compute.
        r.inputs[1] = c.program.findByName("C");
        r.compute();
        assertEquals("A differs from C.", r.toString());
        // An unnamed PGLocus prints as null in the relation's text.
        r.inputs[0] = new PGLocus();
        assertEquals("C differs from null.", r.toString());
    }

    @Test
    public void uncertainInputsLeaveRelationsUnsure() throws Exception {
        // Radius-1 circles 6 apart do not meet, so Q is uncertain and so is the relation "Q lies
        // on k".
        Cindy c = load("A = FreePoint(0,0,1); B = FreePoint(6,0,1); k = CircleByRadius(A;[1,0]); e = CircleByRadius(B;[1,0]);"
                + "P,Q = IntersectionCircleCircle(k,e);");
        Vector deps = new Vector();
        ((IntersectionCircleCircle) c.program.findByName("P").definition).addDependents(deps, null);
        assertTrue(c.program.findByName("Q").isUncertain());
        assertEquals("It is not sure whether Q lies on k.", deps.elementAt(0).toString());
    }

    @Test
    public void linePairsMeetInFourCrossings() throws Exception {
        // Three of k's points lie on y = 0 and the other two on y = 2, so k is that line pair; l
        // is likewise the pair x = 0 and x = 2. They cross at the four corners, which the TreeSet
        // sorts.
        Cindy c = load("A = FreePoint(0,0,1); B = FreePoint(2,0,1); C = FreePoint(0,2,1); D = FreePoint(2,2,1); E = FreePoint(4,0,1);"
                + "k = ConicBy5(A,B,C,D,E); F = FreePoint(0,1,1); G = FreePoint(0,-1,1); H = FreePoint(2,1,1); I = FreePoint(2,-1,1);"
                + "J = FreePoint(0,5,1); l = ConicBy5(F,G,H,I,J); P,Q,R,S = IntersectionConicConic(k,l);");
        java.util.Set<String> seen = new java.util.TreeSet<>();
        for (String n : new String[] { "P", "Q", "R", "S" })
            seen.add(point(c, n).format());
        assertEquals("[(0, 0), (0, 2), (2, 0), (2, 2)]", seen.toString());
    }

    @Test
    public void intersectionsKeepTheirOrder() throws Exception {
        // P and Q are (3, ±4). Moving B from (6,0) to (0,6) keeps P on its side of line AB, so P
        // goes from (3, 4·side) to (-4·side, 3).
        Cindy c = load("A = FreePoint(0,0,1); B = FreePoint(6,0,1); k = CircleByRadius(A;[5,0]); e = CircleByRadius(B;[5,0]);"
                + "P,Q = IntersectionCircleCircle(k,e); F = FreePoint(1,0,1); G = FreePoint(0,3,1); H = FreePoint(-1,0,1); I = FreePoint(0,-3,1);"
                + "J = FreePoint(0.9797958971132712,0.6,1); l = ConicBy5(F,G,H,I,J); W,X,Y,Z = IntersectionConicConic(k,l);");
        double side = Math.signum(point(c, "P").y);
        c.program.tracker.move(c.program.handlerFor(c.program.findByName("B")), null, new Vec(0, 6, 1));
        assertEquals(-4 * side, point(c, "P").x, 1e-9);
        assertEquals(3, point(c, "P").y, 1e-9);
        IntersectionConicConic ic = (IntersectionConicConic) c.program.findByName("W").definition;
        Vec w = point(c, "W");
        // Swapping the first two stored results and calling getStepCount leaves W where it was, so
        // W does not hang on the slot order of results.
        Vec first = ic.results[0];
        ic.results[0] = ic.results[1];
        ic.results[1] = first;
        ic.getStepCount();
        assertEquals(w.toString(), point(c, "W").toString());
    }

    @Test
    public void cayleyKleinGeometries() throws Exception {
        // The expected ½·ln 3 equals ½·ln((1 + 0.5)/(1 − 0.5)) for B at 0.5 from the origin. The
        // circle about A through B is symmetric, so it holds (0, 0.5). In the elliptic case π/4 is
        // the arctangent of 1 for B at (1,0).
        Cindy c = load("geometry Hyperbolic; A = FreePoint(0,0,1); B = FreePoint(0.5,0,1); d = Dist(A,B); k = CircleMP(A,B);");
        assertEquals(0.5 * Math.log(3), ((unnamed.DistanceValue) c.program.findByName("d")).result.re, 1e-12);
        assertEquals(0, Kernels.on(c, "k", 0, 0.5), 1e-12);
        assertTrue(((de.telnetec.geometry.PGConic) c.program.findByName("k")).isHyperbolic);
        c = load("geometry Elliptic; A = FreePoint(0,0,1); B = FreePoint(1,0,1); d = Dist(A,B); k = CircleMP(A,B);");
        assertEquals(Math.PI / 4, ((unnamed.DistanceValue) c.program.findByName("d")).result.re, 1e-12);
        assertEquals(0, Kernels.on(c, "k", 0, -1), 1e-12);
    }

    @Test
    public void typedValuesPrintEachKind() throws Exception {
        // Constructions print with their argument names and numeric parameters as doubles,
        // elements as "name = value", points affinely with whole numbers bare, and complex numbers
        // as 3-2i.
        Cindy c = load("A = FreePoint(0,0,1); B = FreePoint(4,2,1); M = EuclideanMid(A,B); k = CircleByRadius(A;[5,0]);");
        PGElement m = c.program.findByName("M");
        assertEquals("CircleByRadius(A;[5.0,0.0])", TypedValue.wrapConstruction(c.program.findByName("k").definition).toString());
        assertEquals("(2, 1)", new TypedValue(1, point(c, "M")).toString());
        assertEquals("3-2i", new TypedValue(3, new Complex(3, -2)).toString());
        assertEquals("M = (2, 1)", TypedValue.wrapElement(m).toString());
        assertEquals("EuclideanMid(A,B)", TypedValue.wrapConstruction(m.definition).toString());
        assertEquals("FreePoint(0.0,0.0,1.0)", TypedValue.wrapConstruction(c.program.findByName("A").definition).toString());
    }
}
