/*
 * Places a point at the midpoint of two input points. compute adds half of each coordinate vector
 * and makes the sum affine.
 */
package de.telnetec.algorithms;

import de.telnetec.geometry.PGElement;
import de.telnetec.geometry.PGPoint;
import de.telnetec.math.Vec;

import unnamed.ConstructionElement;

public	class	EuclideanMid
		extends	ConstructionElement
{
	public	Vec firstPoint, secondPoint, midpoint, work;

	public	EuclideanMid ()
	{
		work = new Vec ();
	}

	public	final	PGElement[]	createElements ()
	{
		outputs = new PGElement [1];
		outputs [0] = new PGPoint ();
		midpoint = ((PGPoint)outputs [0]).coordinates;
		outputs [0].definition = this;
		return outputs;
	}

	public	final	void	setElements (PGElement inA[])
	{
		super.setElements (inA);
		try {
			firstPoint = ((PGPoint)inputs [0]).coordinates;
			secondPoint = ((PGPoint)inputs [1]).coordinates;
		} catch (Exception ex) {
			ex.printStackTrace ();
		}
	}

	public	final	void	compute ()
	{
		midpoint.set (firstPoint).halve ();
		// work is a scratch vector made in the constructor, so secondPoint itself is not halved.
		// For affine inputs the halves add to the average, for example x values 2 and 4 give 3.
		work.set (secondPoint).halve ();
		midpoint.add (work).makeAffine ();
	}
}
