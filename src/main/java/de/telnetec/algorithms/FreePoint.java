/*
 * Provides a point whose position is a free parameter, which can be set directly or moved in
 * steps. position is the single parameter given out by addParameters and setParameters, and
 * attachListeners registers it with both registries. In the ConstructionHandler callbacks, onReset
 * sets dragged and onElementMoved stores the affine mouse position and clears it. onFinish then
 * chooses the start and target, onBegin jumps to the target, and onPoint interpolates between
 * them. compute copies position into the output point.
 */
package de.telnetec.algorithms;

import de.telnetec.geometry.PGElement;
import de.telnetec.geometry.PGPoint;
import de.telnetec.math.Complex;
import de.telnetec.math.Vec;

import java.util.Vector;

import unnamed.ConstructionHandler;
import unnamed.ConstructionElement;
import unnamed.Registries;

public class FreePoint extends ConstructionElement implements ConstructionHandler {
	public PGPoint pointElement;
	public Vec position = new Vec();
	public Vec startPosition = new Vec();
	public Vec targetPosition = new Vec();
	public boolean dragged;
	public Vec mousePos = new Vec();

	public final boolean accepts(ConstructionElement e) {
		return e instanceof FreePoint;
	}

	// Return the point coordinates as text
	public final String getDefinition() {
		String str = pointElement.coordinates.toText();
		// Drops the first and last characters of the coordinate text.
		return str.substring(1, str.length() - 1); // Cut brackets
	}

	public final void addParameters(Vector pa) {
		pa.addElement(position);
	}

	public final void setParameters(Vector pa) {
		position.set((Vec) pa.elementAt(0));
	}

	public final int getFreeParamCount() {
		return 1;
	}

	public final void attachListeners() {
		super.attachListeners();
		Registries.primary.add(position);
		Registries.secondary.add(position);
	}

	public final void detachListeners() {
		super.detachListeners();
		Registries.primary.remove(position);
		Registries.secondary.remove(position);
	}

	public final void onReset() {
		dragged = true;
	}

	public final void onFinish() {
		startPosition.set(pointElement.coordinates);
		if (dragged) {
			// If no onElementMoved came after onReset, the target is the current coordinates
			// scaled by 0.02. Otherwise it is the recorded mouse position.
			targetPosition.set(startPosition).scale(0.02);
		} else {
			targetPosition.set(mousePos);
		}
	}

	public final void onElementMoved(PGElement elem, Vec win) {
		mousePos.set(win).makeAffine();
		dragged = false;
	}

	public final void onBegin() {
		position.set(targetPosition);
	}

	public final void onPoint(Complex t) {
		position.setLerp(startPosition, targetPosition, t);
		// An interpolated vector need not be affine, so it is made affine again.
		position.makeAffine();
	}

	public final PGElement[] createElements() {
		outputs = new PGElement[1];
		outputs[0] = new PGPoint();
		pointElement = (PGPoint) outputs[0];
		pointElement.definition = this;
		return outputs;
	}

	public final void compute() {
		pointElement.coordinates.set(position);
		// Flags are cleared, because the position comes from no other element.
		pointElement.coordinates.flags = 0;
	}
}
