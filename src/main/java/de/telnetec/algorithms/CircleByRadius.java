package de.telnetec.algorithms;

import de.telnetec.geometry.Elliptic;
import de.telnetec.geometry.Euclidean;
import de.telnetec.geometry.Hyperbolic;
import de.telnetec.geometry.PGConic;
import de.telnetec.geometry.PGElement;
import de.telnetec.geometry.PGPoint;
import de.telnetec.math.Complex;
import de.telnetec.math.Vec;

import java.util.Vector;

import unnamed.ConstructionHandler;
import unnamed.ConstructionElement;
import unnamed.ElementList;
import unnamed.Expression;
import unnamed.Registries;

/**
 * A circle around a single center point whose radius is a free parameter, set by dragging or from
 * the mouse position.
 */
public class CircleByRadius extends ConstructionElement implements SemiMultiAddable, ConstructionHandler {
	// to determine the Conic's and Point's PGElements' positions at execution
	public PGConic conic;
	public PGPoint point;
	// references to the corresponding de.telnetec.math objects
	public Expression conicShape;
	public Vec center;
	// the variables that are changed by dragging (the hand cursor at
	// construction time)
	public Complex radiusPoint = new Complex();
	public Complex realRadius = new Complex();
	// temporary variables for convenience
	public Vec mousePos = new Vec();
	public Complex startPoint = new Complex();
	public Complex targetPoint = new Complex();
	public boolean dragged;

	// matches another circle around the same center point
	public final boolean accepts(ConstructionElement e) {
		// Matches only another CircleByRadius on the very same center element. Two distinct points
		// with equal coordinates do not match.
		if (e instanceof CircleByRadius && e.inputs[0] == inputs[0]) {
			return true;
		}
		return false;
	}

	// the inherited definition followed by the real radius
	public final String getDefinition() {
		StringBuffer sb = new StringBuffer();
		sb.append(super.getDefinition());
		sb.append(";");
		// The real radius is appended after the inherited definition, separated by ';'.
		sb.append(realRadius.toText());
		return sb.toString();
	}

	public final void addParameters(Vector pa) {
		// Only radiusPoint is a parameter. This must agree with getFreeParamCount and with
		// setParameters reading index 0.
		pa.addElement(radiusPoint);
	}

	public final void setParameters(Vector pa) {
		radiusPoint.set((Complex) pa.elementAt(0));
		realRadius.set(radiusPoint).dropImaginary();
	}

	public final int getFreeParamCount() {
		return 1;
	}

	public final void attachListeners() {
		super.attachListeners();
		// Both registries keep both values. detachListeners must remove the same four entries.
		Registries.primary.add(radiusPoint);
		Registries.secondary.add(radiusPoint);
		Registries.primary.add(realRadius);
		Registries.secondary.add(realRadius);
	}

	public final void detachListeners() {
		super.detachListeners();
		Registries.primary.remove(radiusPoint);
		Registries.secondary.remove(radiusPoint);
		Registries.primary.remove(realRadius);
		Registries.secondary.remove(realRadius);
	}

	public final void onReset() {
		// onElementMoved clears this flag, so onFinish can tell whether the mouse moved since the
		// reset.
		dragged = true;
	}

	public final void onFinish() {
		startPoint.set(radiusPoint);
		if (dragged) {
			// Without mouse movement, the target is the current radius value scaled by 0.02.
			targetPoint.set(startPoint).scale(0.02);
		} else {
			// With mouse movement, the target comes from connecting the center to the last mouse
			// position.
			geometry.connect(center, mousePos, targetPoint);
		}
	}

	public final void onElementMoved(PGElement elem, Vec win) {
		mousePos.set(win);
		dragged = false;
	}

	public final void onBegin() {
		radiusPoint.set(targetPoint);
		// realRadius is rederived from radiusPoint here and in onPoint, so the two stay in step.
		realRadius.set(radiusPoint).dropImaginary();
	}

	public final void onPoint(Complex t) {
		// The radius is interpolated between startPoint and targetPoint by t.
		radiusPoint.setLerp(startPoint, targetPoint, t);
		realRadius.set(radiusPoint).dropImaginary();
	}

	public final int getArity() {
		return 0;
	}

	public final void buildFrom(ElementList args) {
		setElements(new PGElement[] { args.getPoint(0) }); // Add the center
															// point to the
															// circle
	}

	/**
	 * Filled on the first call to getCircleMPClass and reused afterwards.
	 */
	public static Class circleMPClass;

	// resolves a class by name, reporting a missing one as NoClassDefFoundError
	public static Class classForName(String s) {
		try {
			return Class.forName(s);
		} catch (ClassNotFoundException e) {
			// Turns the checked exception into an Error, so callers need no throws clause.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	public final Class getCircleMPClass() {
		if (circleMPClass != null) {
			return circleMPClass;
		} else {
			return circleMPClass = classForName("de.telnetec.algorithms.CircleMP");
		}
	}

	public final PGElement[] createElements() {
		outputs = new PGElement[1];
		outputs[0] = new PGConic();
		conic = (PGConic) outputs[0];
		// The output's expression is kept here so that compute writes the circle straight into it.
		conicShape = conic.conicShape;
		conic.definition = this;
		conic.isEuclidean = geometry instanceof Euclidean;
		conic.isHyperbolic = geometry instanceof Hyperbolic;
		conic.isElliptic = geometry instanceof Elliptic;
		return outputs;
	}

	public final void setElements(PGElement inA[]) {
		super.setElements(inA);
		try {
			// A failed cast is only printed; point keeps its earlier value.
			point = (PGPoint) inputs[0];
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// center is the point's own coordinates object, so compute sees moves of the point without
		// rebinding.
		center = point.coordinates;
	}

	public final void compute() {
		geometry.makeCircle(center, radiusPoint, conicShape);
		conicShape.updateFlags(center.flags);
	}
}
