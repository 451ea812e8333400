/*
 * Draws a circle around the third point, using the distance between the first two points in the
 * current geometry as its radius. compute asks geometry.connect for that distance, stores it in
 * radius, then builds the circle into conic. When connect reports failure, compute copies
 * geometry.undefinedConic into the output instead. conic is bound in createElements and the three
 * points in setElements, so both must come before compute.
 */
package de.telnetec.algorithms;

import de.telnetec.geometry.Elliptic;
import de.telnetec.geometry.Euclidean;
import de.telnetec.geometry.Hyperbolic;
import de.telnetec.geometry.PGConic;
import de.telnetec.geometry.PGElement;
import de.telnetec.geometry.PGPoint;
import de.telnetec.math.Complex;
import de.telnetec.math.Vec;

import unnamed.ConstructionElement;
import unnamed.ElementList;
import unnamed.Expression;

/**
 * A compass is defined by 3 points -- the first 2 define the length, and the third is the center.
 */
public class Compass extends ConstructionElement implements Definable {
	public Vec firstPoint, secondPoint, thirdPoint;
	public Complex radius = new Complex();
	public Expression conic;

	public final boolean acceptsArgs(ElementList args) {
		// Exactly three arguments, all points, since setElements casts each one to PGPoint.
		if (args.count != 3 || args.getPoint(2) == null)
			return false;
		return true;
	}

	public final void buildFrom(ElementList args) {
		setElements(new PGElement[] { (PGElement) args.elementAt(0), (PGElement) args.elementAt(1), (PGElement) args.elementAt(2) });
	}

	public final PGElement[] createElements() {
		outputs = new PGElement[1];
		outputs[0] = new PGConic();
		conic = ((PGConic) outputs[0]).conicShape;
		outputs[0].definition = this;
		((PGConic) outputs[0]).isEuclidean = geometry instanceof Euclidean;
		((PGConic) outputs[0]).isHyperbolic = geometry instanceof Hyperbolic;
		((PGConic) outputs[0]).isElliptic = geometry instanceof Elliptic;
		return outputs;
	}

	/**
	 * Gives the 1-based index of the next argument while fewer than three are gathered, for
	 * example count 1 gives 2. With three or more it returns 0.
	 */
	public final int nextArgIndex(ElementList args) {
		if (args.count < 3) {
			return args.count + 1;
		}
		return 0;
	}

	public final void setElements(PGElement inA[]) {
		super.setElements(inA);
		try {
			// A non-point argument makes the cast fail and only prints the exception, so
			// acceptsArgs is what keeps such input out.
			firstPoint = ((PGPoint) inputs[0]).coordinates;
			secondPoint = ((PGPoint) inputs[1]).coordinates;
			thirdPoint = ((PGPoint) inputs[2]).coordinates;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public final void compute() {
		if (geometry.connect(firstPoint, secondPoint, radius)) {
			geometry.makeCircle(thirdPoint, radius, conic);
		} else {
			conic.set(geometry.undefinedConic);
		}
		// Flags from all three points are merged, even when the conic was set undefined.
		conic.updateFlags (firstPoint.flags | secondPoint.flags | thirdPoint.flags);
	}
}
