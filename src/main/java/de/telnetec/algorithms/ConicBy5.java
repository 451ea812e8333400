package de.telnetec.algorithms;

import de.telnetec.geometry.PGConic;
import de.telnetec.geometry.PGElement;
import de.telnetec.geometry.PGPoint;
import de.telnetec.math.Complex;
import de.telnetec.math.Vec;

import java.util.Vector;

import unnamed.ConstructionElement;
import unnamed.ElementList;
import unnamed.Expression;
import unnamed.IncidenceRelation;

/**
 * A conic through five points.
 */
public class ConicBy5 extends ConstructionElement implements Definable {
	public Vec firstPoint, secondPoint, thirdPoint, fourthPoint, fifthPoint;
	public Expression conic;

	// incidence dependent
	public void addDependents(Vector deps, PGElement added) {
		// One incidence relation per input point, each computed before it is added. The added
		// element is not consulted.
		ConstructionElement inc = new IncidenceRelation();
		inc.setElements(new PGElement[] { inputs[0], outputs[0] });
		inc.createElements();
		inc.compute();
		deps.addElement(inc);
		inc = new IncidenceRelation();
		inc.setElements(new PGElement[] { inputs[1], outputs[0] });
		inc.createElements();
		inc.compute();
		deps.addElement(inc);
		inc = new IncidenceRelation();
		inc.setElements(new PGElement[] { inputs[2], outputs[0] });
		inc.createElements();
		inc.compute();
		deps.addElement(inc);
		inc = new IncidenceRelation();
		inc.setElements(new PGElement[] { inputs[3], outputs[0] });
		inc.createElements();
		inc.compute();
		deps.addElement(inc);
		inc = new IncidenceRelation();
		inc.setElements(new PGElement[] { inputs[4], outputs[0] });
		inc.createElements();
		inc.compute();
		deps.addElement(inc);
	}

	public boolean acceptsArgs(ElementList args) {
		// Exactly five points are required.
		if (args.count != 5 || args.getPoint(4) == null)
			return false;
		return true;
	}

	public void buildFrom(ElementList args) {
		setElements(new PGElement[] { args.getPoint(0), args.getPoint(1), args.getPoint(2), args.getPoint(3), args.getPoint(4) });
	}

	public PGElement[] createElements() {
		outputs = new PGElement[1];
		outputs[0] = new PGConic();
		conic = ((PGConic) outputs[0]).conicShape;
		outputs[0].definition = this;
		return outputs;
	}

	public int nextArgIndex(ElementList args) {
		if (args.count < 5) {
			// Returns 1 to 5 while points are still missing, and 0 once five are chosen.
			return args.count + 1;
		}
		return 0;
	}

	public void setElements(PGElement inA[]) {
		super.setElements(inA);
		try {
			firstPoint = ((PGPoint) inputs[0]).coords;
			secondPoint = ((PGPoint) inputs[1]).coords;
			thirdPoint = ((PGPoint) inputs[2]).coords;
			fourthPoint = ((PGPoint) inputs[3]).coords;
			fifthPoint = ((PGPoint) inputs[4]).coords;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Scratch objects are allocated once per instance and reused on every compute.
	 */
	public Vec work1, work2, work7, work6, work9, work10;
	public Expression work8, work5;
	public Complex work3, work4;
	{
		work1 = new Vec();
		work2 = new Vec();
		work3 = new Complex();
		work4 = new Complex();
		work5 = new Expression();
		work6 = new Vec();
		work7 = new Vec();
		work8 = new Expression();

		work9 = new Vec();
		work10 = new Vec();

	}

	// combines two degenerate conics through the four first points so that
	// the result also passes through the fifth point
	public final void compute() {
		work10.setJoin(secondPoint, thirdPoint);
		work7.setJoin(firstPoint, fourthPoint);
		// The line pair (P2P3)(P1P4) passes through all four first points.
		work8.setProduct(work10, work7);
		work6.setJoin(firstPoint, secondPoint);
		work9.setJoin(thirdPoint, fourthPoint);
		// The line pair (P1P2)(P3P4) also passes through all four first points.
		work5.setProduct(work6, work9);
		// Each pair is probed at the fifth point, and the two values found become the weights of
		// the combination.
		work2.set(fifthPoint);
		work2.add(work5);
		work3.setCross(fifthPoint, work2);
		work3.normalize();
		work1.set(fifthPoint);
		work1.add(work8);
		work4.setCross(fifthPoint, work1);
		// work8 and work5 are changed in place here, before the next line combines them. Changing
		// the order changes the result.
		work8.subtract(work3);
		work5.subtract(work4);
		work8.subtractFrom(work5);
		// The result is normalized before it is copied into the output, which stays untouched
		// until then.
		work8.normalizeConic();
		conic.set(work8);
		// The conic carries the combined flags of all five points.
		conic.updateFlags(firstPoint.flags | secondPoint.flags | thirdPoint.flags | fourthPoint.flags | fifthPoint.flags);
	}
}
