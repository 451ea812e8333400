/*
 * Drives the kernel through mouse events on a view, and through helpers that move points, then
 * checks where points end up. The view's origin is at pixel (200, 200). The pixel positions used
 * below match 20 pixels per unit with y growing upward, so (320, 200) is B at (6, 0).
 */
package de.telnetec;

import static de.telnetec.Kernels.load;
import static de.telnetec.Kernels.point;
import static org.junit.Assert.*;

import org.junit.Test;

import de.telnetec.geometry.PGPoint;
import de.telnetec.modes.Move;
import de.telnetec.modes.NullMode;
import unnamed.Animator;
import unnamed.Construction;
import unnamed.DraggablePoint;

public class InteractionTest {
    static final String CIRCLES = "A = FreePoint(0,0,1); B = FreePoint(6,0,1); c = CircleByRadius(A;[5,0]); e = CircleByRadius(B;[5,0]);"
            + "P,Q = IntersectionCircleCircle(c,e); M = EuclideanMid(A,B); D = FreePoint(-3,4,1); N = EuclideanMid(D,B);";

    /**
     * Sets up a Construction on the kernel's canvas; setView and initView both run before any
     * mouse event is sent.
     */
    static Construction view(Cindy c) {
        Construction view = new Construction();
        view.cindy = c;
        view.originX = 200;
        view.originY = 200;
        c.canvas.setView(view);
        c.canvas.initView(view);
        return view;
    }

    @Test
    public void dragMovesAFreePointAndItsDependents() throws Exception {
        Cindy c = load(CIRCLES);
        Construction view = view(c);
        c.modeSelector.select(new Move());
        // Dragging B from (6,0) to pixel (320,180), that is (6,1), moves the midpoint M to (3,
        // 0.5) and keeps P on circle e.
        c.currentMode.mousePressed(view, 320, 200);
        c.currentMode.mouseDragged(view, 320, 180);
        c.currentMode.mouseReleased(view, 320, 180);
        assertEquals("(6, 1)", point(c, "B").format());
        assertEquals("(3, 0.5)", point(c, "M").format());
        assertTrue(c.program.findByName("P").isIncidentWith(c.program.findByName("e")));
        // Pixel (260,260) is (3,-3), where nothing is grabbed, so B stays put; reset then brings
        // back the loaded positions.
        c.currentMode.mousePressed(view, 260, 260);
        c.currentMode.mouseDragged(view, 300, 300);
        assertEquals("(6, 1)", point(c, "B").format());
        c.reset();
        assertEquals("(6, 0)", point(c, "B").format());
    }

    @Test
    public void dragChangesTheRadiusOfACircleByRadius() throws Exception {
        Cindy c = load(CIRCLES);
        Construction view = view(c);
        c.modeSelector.select(new Move());
        // Pixel (200,100) is (0,5) on circle c; dragging it to (0,7) makes the radius 7, and B is
        // untouched.
        c.currentMode.mousePressed(view, 200, 100);
        c.currentMode.mouseDragged(view, 200, 60);
        assertEquals(0, Kernels.on(c, "c", 0, 7), 1e-9);
        assertEquals("(6, 0)", point(c, "B").format());
    }

    @Test
    public void nullModeAndRefusedSwitchesMoveNothing() throws Exception {
        Cindy c = load(CIRCLES);
        Construction view = view(c);
        NullMode none = new NullMode();
        c.modeSelector.select(none);
        // With the kernel busy, the switch to Move is refused, and the selector is set back to
        // NullMode during its own notification, which ModeSelector allows.
        c.busy = true;
        c.modeSelector.select(new Move());
        assertSame(none, c.currentMode);
        assertSame(none, c.modeSelector.selected);
        c.currentMode.mousePressed(view, 320, 200);
        c.currentMode.mouseDragged(view, 320, 180);
        assertEquals("(6, 0)", point(c, "B").format());
    }

    @Test
    public void draggablePointMovesTheTrackedPointToItself() throws Exception {
        Cindy c = load(CIRCLES);
        DraggablePoint d = new DraggablePoint();
        d.attach(view(c));
        d.createElements();
        // With tracking on, compute moves the tracked free point D to the DraggablePoint's
        // position (2,3).
        d.setPosition(new de.telnetec.math.Vec(2, 3, 1));
        c.listener.element = c.program.findByName("D");
        c.listener.setTracking(true);
        d.compute();
        assertEquals("(2, 3)", point(c, "D").format());
        assertTrue(d.isActive() && d.checkState());
        assertEquals("(2, 3)", new de.telnetec.math.Vec().set(d.point.coordinates).makeAffine().format());
    }

    @Test
    public void animatorRunsTheMoverAlongTheRoadAndTraces() throws Exception {
        Cindy c = load(CIRCLES);
        Animator a = new Animator();
        a.program = c.program;
        a.cindy = c;
        // D starts at (-3,4), which lies on c, so the mover stays 5 from A. After ten steps its
        // angle about A has grown by 1 radian, and each step adds one position of N to the trace.
        a.configure(c.program.findByName("D"), c.program.findByName("c"), c.program.findByName("N"), 50);
        for (int i = 0; i < 10; i++)
            a.step();
        PGPoint d = (PGPoint) c.program.findByName("D");
        assertEquals(5, d.coordinates.distance(point(c, "A")), 1e-9);
        assertEquals(0, Math.IEEEremainder(Math.atan2(4, -3) + 1 - Math.atan2(point(c, "D").y, point(c, "D").x), 2 * Math.PI), 1e-9);
        assertEquals(10, a.trace.points.size());
        assertEquals(point(c, "N").format(), a.trace.points.lastElement().toString());
        assertTrue(c.canvas.drawables.contains(a.trace.view));
    }
}
