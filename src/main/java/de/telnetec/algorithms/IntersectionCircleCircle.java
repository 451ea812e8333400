/*
 * Intersects two circles and produces two points. compute builds the inherited direction vector
 * from the two conics. It scales each conic's dual vector by the other conic's dual value,
 * subtracts the two and halves x and y. If direction's flags check succeeds, the inherited compute
 * runs with pivot set to the first circle. Otherwise pointA and pointB are marked undefined.
 * createElements reads the input conics, so it must follow setElements.
 */
package de.telnetec.algorithms;

import de.telnetec.geometry.PGConic;
import de.telnetec.geometry.PGElement;
import de.telnetec.geometry.PGPoint;
import de.telnetec.math.Complex;
import de.telnetec.math.Vec;

import java.util.Vector;

import unnamed.AbstractTransform;
import unnamed.ConstructionElement;
import unnamed.ElementList;
import unnamed.Expression;
import unnamed.IncidenceRelation;

public	final	class	IntersectionCircleCircle
		extends	AbstractTransform
	implements	Definable
{

	public IntersectionCircleCircle() {
		direction = new Vec();
	}

	public final void buildFrom(ElementList args) {
		setElements(new PGElement[] { args.getConic(0), args.getConic(1) });
	}

	public final void addDependents(Vector deps, PGElement added) {
		// Any added element other than outputs[0] is treated as the second point.
		int index = (outputs[0] == added) ? 0 : 1;
		ConstructionElement inc = new IncidenceRelation();
		// The chosen point gets one incidence with each input circle.
		inc.setElements(new PGElement[] { inputs[0], outputs[index] });
		inc.createElements();
		inc.compute();
		deps.addElement(inc);
		inc = new IncidenceRelation();
		inc.setElements(new PGElement[] { inputs[1], outputs[index] });
		inc.createElements();
		inc.compute();
		deps.addElement(inc);
	}

	public Vec offsetVec;
	public Complex work;
	public Expression secondConic;

	{
		offsetVec = new Vec();
		work = new Complex();
	}

	public	final	boolean	acceptsArgs (ElementList args)
	{
		if (args.conicCount != 2) {
			return	false;
		}
		return	true;
	}

	public	final	int nextArgIndex (ElementList args)
	{
		// Gives 2 when no conic is chosen, 1 after one and 2 with exactly two. With more than two
		// it gives 0.
		if (args.conicCount > 2) {
			return	0;
		} else {
			if (args.conicCount == 0) {
				return	2;
			} else {
				if (args.conicCount == 1) {
					return	1;
				}
			}
		}
		return	2;
	}

	public	final	PGElement[]	createElements ()
	{
		outputs = new PGElement [2];
		outputs [0] = new PGPoint ();
		outputs [1] = new PGPoint ();
		outputs [0].definition = this;
		outputs [1].definition = this;
		// pivot and direction are inherited fields. Here pivot is bound to the first circle's
		// shape.
		pivot = ((PGConic)inputs [0]).conicShape;
		secondConic = ((PGConic)inputs [1]).conicShape;
		return	outputs;
	}

	public	final	void	compute ()
	{
		work.setDual (secondConic);
		direction.dualOf (pivot).scale (work);
		work.setDual (pivot);
		offsetVec.dualOf (secondConic).scale (work);
		direction.subtract (offsetVec);
		// Only x and y are halved, and any other component is left as it is.
		direction.x *= 0.5;
		direction.y *= 0.5;
		if (direction.updateFlags (pivot.flags | secondConic.flags)) {
			super.compute ();
		} else {
			pointA.markUndefined ();
			pointB.markUndefined ();
		}
	}
}
