/*
 * Computes the conic through five points as a combination of two degenerate conics. The joins of
 * points 2-3 and 1-4 are multiplied into one line pair, and the joins of 1-2 and 3-4 into another.
 * Both pairs pass through the first four points, so any weighted difference of them does as well.
 * compute evaluates each pair at the fifth point and scales each pair by the other's value before
 * subtracting. addDependents then records an incidence between every input point and the output
 * conic.
 */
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

public class ConicBy5 extends ConstructionElement implements Definable {
	public Vec firstPoint, secondPoint, thirdPoint, fourthPoint, fifthPoint;
	public Expression conic;

	// incidence dependent
	public void addDependents(Vector deps, PGElement added) {
		// Five relations are built, one for each input point in input order, and each is computed
		// before being appended.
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
		// conic is the output's shape object, so the final set in compute updates the output
		// directly.
		conic = ((PGConic) outputs[0]).conicShape;
		outputs[0].definition = this;
		return outputs;
	}

	public int nextArgIndex(ElementList args) {
		// Returns the 1-based index of the next point while fewer than five are gathered, for
		// example count 3 gives 4. With five or more it returns 0.
		if (args.count < 5) {
			return args.count + 1;
		}
		return 0;
	}

	public void setElements(PGElement inA[]) {
		super.setElements(inA);
		try {
			firstPoint = ((PGPoint) inputs[0]).coordinates;
			secondPoint = ((PGPoint) inputs[1]).coordinates;
			thirdPoint = ((PGPoint) inputs[2]).coordinates;
			fourthPoint = ((PGPoint) inputs[3]).coordinates;
			fifthPoint = ((PGPoint) inputs[4]).coordinates;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * These are scratch objects created once by the initializer below and overwritten on every
	 * compute, so recomputing allocates nothing.
	 */
	public Vec image23and14, image12and34, line14, line12, line34, line23;
	public Expression lines23and14, lines12and34;
	public Complex value12and34, value23and14;
	{
		image23and14 = new Vec();
		image12and34 = new Vec();
		value12and34 = new Complex();
		value23and14 = new Complex();
		lines12and34 = new Expression();
		line12 = new Vec();
		line14 = new Vec();
		lines23and14 = new Expression();

		line34 = new Vec();
		line23 = new Vec();

	}

	// combines two degenerate conics through the four first points so that
	// the result also passes through the fifth point
	public final void compute() {
		line23.setJoin(secondPoint, thirdPoint);
		line14.setJoin(firstPoint, fourthPoint);
		lines23and14.setProduct(line23, line14);
		line12.setJoin(firstPoint, secondPoint);
		line34.setJoin(thirdPoint, fourthPoint);
		lines12and34.setProduct(line12, line34);
		// The fifth point is multiplied by the line-pair conic and then dotted with itself. This
		// gives the pair's quadratic-form value at that point.
		image12and34.set(fifthPoint);
		image12and34.multiply(lines12and34);
		value12and34.setDot(fifthPoint, image12and34);
		// Only this value is normalized. value23and14 is used exactly as computed.
		value12and34.normalize();
		image23and14.set(fifthPoint);
		image23and14.multiply(lines23and14);
		value23and14.setDot(fifthPoint, image23and14);
		// Both line pairs are changed in place here, before the next line combines them. Changing
		// the order changes the result.
		lines23and14.scale(value12and34);
		lines12and34.scale(value23and14);
		lines23and14.subtract(lines12and34);
		// The combination is normalized in the scratch object first and only then copied into the
		// output shape.
		lines23and14.normalizeConic();
		conic.set(lines23and14);
		// The flags of all five points are merged into the result.
		conic.updateFlags(firstPoint.flags | secondPoint.flags | thirdPoint.flags | fourthPoint.flags | fifthPoint.flags);
	}
}
