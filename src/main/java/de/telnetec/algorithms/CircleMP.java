/*
 * Builds a circle from a center point and a point on its edge. setElements binds center and
 * edgePoint to the coordinate vectors of the two input points, and createElements makes one
 * PGConic output whose shape compute fills through geometry.makeCircleByEdge. Both must run before
 * compute, because each sets fields that compute reads. addDependents ties the second input point
 * to the circle with an incidence relation.
 */
package de.telnetec.algorithms;

import de.telnetec.geometry.Elliptic;
import de.telnetec.geometry.Euclidean;
import de.telnetec.geometry.Hyperbolic;
import de.telnetec.geometry.PGConic;
import de.telnetec.geometry.PGElement;
import de.telnetec.geometry.PGPoint;
import de.telnetec.math.Vec;

import java.util.Vector;

import unnamed.ConstructionElement;
import unnamed.ElementList;
import unnamed.Expression;
import unnamed.IncidenceRelation;

public class CircleMP extends ConstructionElement implements MultiAddable {
	public Vec center, edgePoint;
	public Expression conic;

	// incidence dependent
	public final void addDependents(Vector deps, PGElement added) {
		// Only inputs[1], the edge point, gets an incidence with the output. The relation is
		// computed before it is appended to deps.
		ConstructionElement inc = new IncidenceRelation();
		inc.setElements(new PGElement[] { inputs[1], outputs[0] });
		inc.createElements();
		inc.compute();
		deps.addElement(inc);
	}

	public final int getArity() {
		return 0;
	}

	public final PGElement[] createElements() {
		outputs = new PGElement[1];
		outputs[0] = new PGConic();
		outputs[0].definition = this;
		// conic is the output's own shape object, so compute writes straight into the output.
		conic = ((PGConic) outputs[0]).conicShape;
		((PGConic) outputs[0]).isEuclidean = geometry instanceof Euclidean;
		((PGConic) outputs[0]).isHyperbolic = geometry instanceof Hyperbolic;
		((PGConic) outputs[0]).isElliptic = geometry instanceof Elliptic;
		return outputs;
	}

	public final void buildFrom(ElementList args) {
		setElements(new PGElement[] { args.getPoint(0), args.getPoint(1) });
	}

	public final void setElements(PGElement[] inA) {
		super.setElements(inA);
		try {
			// If an input is not a PGPoint, the cast fails and the exception is printed, not
			// thrown. Fields after the failing cast keep their old value, which is null on the
			// first call.
			center = ((PGPoint) inputs[0]).coordinates;
			edgePoint = ((PGPoint) inputs[1]).coordinates;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public final void compute() {
		geometry.makeCircleByEdge(center, edgePoint, conic);
		// The result's flags are the bitwise OR of both points' flags.
		conic.updateFlags(center.flags | edgePoint.flags);
	}
}
