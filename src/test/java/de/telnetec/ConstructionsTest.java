/*
 * Loads small construction scripts and checks the computed geometry against hand-worked
 * coordinates. Points are given homogeneously as (x, y, z), so FreePoint(8,4,2) is the point
 * (4,2).
 */
package de.telnetec;

import static de.telnetec.Kernels.load;
import static de.telnetec.Kernels.on;
import static de.telnetec.Kernels.point;
import static org.junit.Assert.*;

import org.junit.Test;

import de.telnetec.math.Vec;
import unnamed.DistanceValue;

public class ConstructionsTest {
    static final double EPS = 1e-9;

    @Test
    public void midpointOfPointsAtAnyScale() throws Exception {
        // A is (0,0) and B is (4,2) after dividing by z, so the midpoint must be (2,1) whatever
        // scales the inputs carry.
        Cindy c = load("A = FreePoint(0,0,3); B = FreePoint(8,4,2); M = EuclideanMid(A,B);");
        Vec m = point(c, "M");
        assertEquals(2, m.x, EPS);
        assertEquals(1, m.y, EPS);
    }

    @Test
    public void circlesPassThroughPointsAtTheirRadius() throws Exception {
        // k has centre A(1,1) and passes through B(4,5), radius 5, so (6,1) lies on it. r has
        // radius 5 about A and holds (1,-4). s takes the radius |CD| = 2 about A, so it holds
        // (1,3) but not (1,4).
        Cindy c = load("A = FreePoint(1,1,1); B = FreePoint(4,5,1); C = FreePoint(0,0,1); D = FreePoint(0,2,1);"
                + "k = CircleMP(A,B); r = CircleByRadius(A;[5,0]); s = Compass(C,D,A);");
        assertEquals(0, on(c, "k", 6, 1), EPS);
        assertEquals(0, on(c, "r", 1, -4), EPS);
        assertEquals(0, on(c, "s", 1, 3), EPS);
        assertNotEquals(0, on(c, "s", 1, 4), 1e-3);
    }

    @Test
    public void conicThroughFivePoints() throws Exception {
        // A and D are (3,0) and (0,-2) at scale one million. With B, C and E = (1.5, √3) they fix
        // the ellipse x²/9 + y²/4 = 1, which also holds the unlisted point (-1.5, -√3).
        Cindy c = load("A = FreePoint(3000000,0,1000000); B = FreePoint(0,2,1); C = FreePoint(-3,0,1); D = FreePoint(0,-2000000,1000000);"
                + "E = FreePoint(1.5,1.7320508075688772,1); k = ConicBy5(A,B,C,D,E);");
        for (double[] p : new double[][] { { 3, 0 }, { 0, 2 }, { -3, 0 }, { 0, -2 }, { 1.5, Math.sqrt(3) }, { -1.5, -Math.sqrt(3) } })
            assertEquals(0, on(c, "k", p[0], p[1]), 1e-9);
        assertNotEquals(0, on(c, "k", 0, 0), 1e-3);
    }

    @Test
    public void distanceAndUndefinedDistance() throws Exception {
        // U has z = 0, a point at infinity, so its distance from A has no finite value and reads
        // NaN.
        Cindy c = load("A = FreePoint(0,0,1); B = FreePoint(3,4,1); d = Dist(A,B); U = FreePoint(1,0,0); u = Dist(A,U);");
        assertEquals(5, ((DistanceValue) c.program.findByName("d")).result.re, EPS);
        assertTrue(Double.isNaN(((DistanceValue) c.program.findByName("u")).result.re));
    }

    @Test
    public void circlesMeetInTwoPointsOrNone() throws Exception {
        // Radius-5 circles about (0,0) and (6,0) meet at (3,4) and (3,-4), hence x = 3 and p.y·q.y
        // = -16. f's centre B is 6 from A, more than 5 + 0.5, so X has no real position and is
        // marked uncertain.
        Cindy c = load("A = FreePoint(0,0,1); B = FreePoint(6,0,1); c = CircleByRadius(A;[5,0]); e = CircleByRadius(B;[5,0]);"
                + "P,Q = IntersectionCircleCircle(c,e); f = CircleByRadius(B;[0.5,0]); X,Y = IntersectionCircleCircle(c,f);");
        Vec p = point(c, "P"), q = point(c, "Q");
        assertEquals(3, p.x, EPS);
        assertEquals(3, q.x, EPS);
        assertEquals(16, p.y * q.y * -1, EPS);
        assertTrue(c.program.findByName("X").isUncertain());
        assertFalse(c.program.findByName("P").isUncertain());
    }

    @Test
    public void ellipsesMeetInFourPoints() throws Exception {
        Cindy c = load("A = FreePoint(3,0,1); B = FreePoint(0,1,1); C = FreePoint(-3,0,1); D = FreePoint(0,-1,1); E = FreePoint(0.6,0.9797958971132712,1);"
                + "F = FreePoint(1,0,1); G = FreePoint(0,3,1); H = FreePoint(-1,0,1); I = FreePoint(0,-3,1); J = FreePoint(0.9797958971132712,0.6,1);"
                + "k = ConicBy5(A,B,C,D,E); l = ConicBy5(F,G,H,I,J); P,Q,R,S = IntersectionConicConic(k,l);");
        // The ellipses x²/9 + y² = 1 and x² + y²/9 = 1 meet where x² = y² = 0.9, with one point in
        // each quadrant; the set of signs proves the four points are distinct.
        double r = Math.sqrt(0.9);
        java.util.Set<String> seen = new java.util.HashSet<>();
        for (String n : new String[] { "P", "Q", "R", "S" }) {
            Vec v = point(c, n);
            assertEquals(r, Math.abs(v.x), 1e-9);
            assertEquals(r, Math.abs(v.y), 1e-9);
            seen.add(Math.signum(v.x) + "," + Math.signum(v.y));
        }
        assertEquals(4, seen.size());
    }
}
