/*
 * Intersects two conics into four points held in the inherited results array. compute derives four
 * pencil coefficients from the conics and combines them into pencilVec. For two cases it forms the
 * member firstConic·w − secondConic, splits it into two lines, and then meets the lines pairwise.
 * If the first conic gives a zero pencilA, the conics are swapped. If both give zero, each conic
 * is split directly. setElements binds firstConic and secondConic to the inputs in order.
 */
package de.telnetec.algorithms;

import de.telnetec.geometry.PGConic;
import de.telnetec.geometry.PGElement;
import de.telnetec.geometry.PGPoint;
import de.telnetec.math.Complex;
import de.telnetec.math.Vec;

import java.util.Vector;

import unnamed.ConicIntersection;
import unnamed.ConstructionElement;
import unnamed.ElementList;
import unnamed.Expression;
import unnamed.IncidenceRelation;

public	final	class	IntersectionConicConic
		extends	ConicIntersection
	implements	Definable
{
	public final void buildFrom(ElementList args) {
		setElements(new PGElement[] { args.getConic(0), args.getConic(1) });
	}

	public final void addDependents(Vector deps, PGElement added) {
		// Any element that is not outputs 0 to 2 falls through to index 3.
		int index = 0;

		if (outputs[0] == added) {
			index = 0;
		} else {
			if (outputs[1] == added) {
				index = 1;
			} else {
				if (outputs[2] == added) {
					index = 2;
				} else {
					index = 3;
				}
			}
		}
		ConstructionElement inc = new IncidenceRelation();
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

	public Expression secondConic;

	public Expression firstConic;

	public final boolean acceptsArgs(ElementList args) {
		if (args.conicCount != 2) {
			return false;
		}
		return true;
	}

	public final int nextArgIndex(ElementList args) {
		// Gives 2 when no conic is chosen, 1 after one and 2 with exactly two. With more than two
		// it gives 0.
		if (args.conicCount > 2) {
			return 0;
		} else {
			if (args.conicCount == 0) {
				return 2;
			} else {
				if (args.conicCount == 1) {
					return 1;
				}
			}
		}
		return 2;
	}


	public final void compute() {
		pencilA.setFromConic(firstConic);
		if (pencilA.isZero()) {
			// The swap lets a nonzero coefficient lead. The end of compute swaps back when pencilD
			// is zero.
			Expression temp = firstConic;
			firstConic = secondConic;
			secondConic = temp;
			pencilA.setFromConic(firstConic);
			if (pencilA.isZero()) {
				// both conics are degenerate: split each into its line pair
				Expression temp2 = firstConic;
				firstConic = secondConic;
				secondConic = temp2;
				pencilConic.set(firstConic).normalizeSelf();
				pencilConic.splitInto(vecA, vecB);
				pencilConic.set(secondConic).normalizeSelf();
				pencilConic.splitInto(vecC, vecD);
				// All four lines take the merged flags of both conics before they are joined.
				vecA.updateFlags(firstConic.flags | secondConic.flags);
				vecB.updateFlags(firstConic.flags | secondConic.flags);
				vecC.updateFlags(firstConic.flags | secondConic.flags);
				vecD.updateFlags(firstConic.flags | secondConic.flags);
				// Each line of the first pair is joined with each line of the second, which gives
				// 2 × 2 = 4 points in the order AC, BC, AD, BD.
				results[0].setJoin(vecA, vecC).updateFlags(vecA.flags | vecC.flags);
				results[1].setJoin(vecB, vecC).updateFlags(vecB.flags | vecC.flags);
				results[2].setJoin(vecA, vecD).updateFlags(vecA.flags | vecD.flags);
				results[3].setJoin(vecB, vecD).updateFlags(vecB.flags | vecD.flags);
				return;
			}
		}
		// The pair coefficient is taken in both argument orders, so the result does not rely on
		// which conic leads.
		pencilC.setFromPair(firstConic, secondConic);
		pencilB.setFromPair(secondConic, firstConic);
		pencilD.setFromConic(secondConic);
		pencilVec.setPencil(pencilA, pencilB, pencilC, pencilD);
		work.setDot(pencilVec, Vec.CASE_A);
		pencilConic.set(firstConic).scale(work).subtract(secondConic);
		pencilConic.normalizeSelf();
		pencilConic.splitInto(vecA, vecB);
		work.setDot(pencilVec, Vec.CASE_B);
		pencilConic.set(firstConic).scale(work).subtract(secondConic);
		pencilConic.normalizeSelf();
		pencilConic.splitInto(vecC, vecD);
		work.setDot(pencilVec, Vec.CASE_C);
		results[0].setJoin(vecA, vecC).updateFlags(vecA.flags | vecC.flags);
		results[1].setJoin(vecB, vecC).updateFlags(vecB.flags | vecC.flags);
		results[2].setJoin(vecA, vecD).updateFlags(vecA.flags | vecD.flags);
		results[3].setJoin(vecB, vecD).updateFlags(vecB.flags | vecD.flags);
		// pencilD comes from the current secondConic. After the single swap this is the conic
		// whose pencilA was zero, so the swap is undone here. If no swap happened and the second
		// conic gives zero, the conics stay swapped until the next call, which finds a zero
		// pencilA and swaps them back.
		if (pencilD.isZero()) {
			Expression temp = firstConic;
			firstConic = secondConic;
			secondConic = temp;
		}
	}

	public final void setElements(PGElement inA[]) {
		super.setElements(inA);
		try {
			// A non-conic input prints the exception and leaves the later field unset.
			firstConic = ((PGConic) inputs[0]).conicShape;
			secondConic = ((PGConic) inputs[1]).conicShape;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public final PGElement[] createElements() {
		outputs = new PGElement[4];
		// There is one point for each pairing of the two split line pairs.
		for (int i = 0; i < 4; i++) {
			outputs[i] = new PGPoint();
		}
		for (int i = 0; i < 4; i++) {
			outputs[i].definition = this;
		}
		return outputs;
	}

	/**
	 * These are scratch values created once by the initializers and overwritten on every compute.
	 */
	public Vec pencilVec;

	{
		pencilVec = new Vec();
	}

	public Expression pencilConic;

	{
		pencilConic = new Expression();
	}

	public Complex pencilA, pencilB, pencilC, pencilD;

	{
		pencilA = new Complex();
		pencilB = new Complex();
		pencilC = new Complex();
		pencilD = new Complex();
	}

	public Complex work;

	{
		work = new Complex();
	}

	public Vec vecA, vecB, vecC, vecD;
	{
		vecA = new Vec();
		vecB = new Vec();
		vecC = new Vec();
		vecD = new Vec();

	}

}
