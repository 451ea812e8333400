/*
 * Measures the distance between two points in the current geometry and stores it in a
 * DistanceValue output. compute writes the distance through geometry.connect. On success it drops
 * the imaginary part, and on failure both parts become NaN. In either case result receives a copy
 * of distance.
 */
package de.telnetec.algorithms;

import de.telnetec.geometry.PGElement;
import de.telnetec.geometry.PGPoint;
import de.telnetec.geometry.Program;
import de.telnetec.math.Vec;

import unnamed.ConstructionElement;
import unnamed.DistanceValue;

public class Dist extends ConstructionElement {
	public Vec firstPoint, secondPoint;
	public DistanceValue distanceElement;

	public final PGElement[] createElements() {
		outputs = new PGElement[1];
		outputs[0] = new DistanceValue();
		distanceElement = (DistanceValue) outputs[0];
		outputs[0].definition = this;
		return outputs;
	}

	public final void register(Program engine) {
		super.register(engine);
	}

	public final void setElements(PGElement inA[]) {
		super.setElements(inA);
		try {
			// A non-point input prints the exception instead of throwing it.
			firstPoint = ((PGPoint) inputs[0]).coordinates;
			secondPoint = ((PGPoint) inputs[1]).coordinates;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public final void compute() {
		if (geometry.connect(firstPoint, secondPoint, distanceElement.distance)) {
			distanceElement.distance.dropImaginary();
		} else {
			distanceElement.distance.set(Double.NaN, Double.NaN);
		}
		distanceElement.result.set(distanceElement.distance);
	}
}
