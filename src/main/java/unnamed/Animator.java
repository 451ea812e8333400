package unnamed;

import de.telnetec.Cindy;
import de.telnetec.geometry.PGConic;
import de.telnetec.geometry.PGElement;
import de.telnetec.geometry.PGFlat;
import de.telnetec.geometry.PGLocus;
import de.telnetec.geometry.Program;
import de.telnetec.math.Complex;
import de.telnetec.math.Vec;

/**
 * Runs a mover around a road, a conic of the construction, in its own thread: each step turns the
 * mover's angle about the road's center by speed/500 and moves it there through its
 * ConstructionHandler and the program's tracker. The tracer's positions are kept in a locus.
 */
public class Animator implements Runnable {
    public static final long FRAME_MILLIS = 40;
    public Program program;
    public Cindy cindy;
    public PGElement mover, road;
    public PGFlat tracer;
    public PGLocus trace;
    public int speed;
    public double angle;
    public Thread thread;
    public boolean suspended, stopped;

    public final void configure(PGElement mover, PGElement road, PGElement tracer, int speed) {
        this.mover = mover;
        this.road = road;
        this.speed = speed;
        if (mover instanceof PGFlat) {
            Vec p = ((PGFlat) mover).coordinates, c = center();
            angle = Math.atan2(p.y / p.z - c.y / c.z, p.x / p.z - c.x / c.z);
        }
        if (tracer instanceof PGFlat) {
            this.tracer = (PGFlat) tracer;
            trace = new PGLocus();
            trace.setCindy(cindy);
            trace.initialize();
            cindy.canvas.addElement(trace);
        }
    }

    /** The road's center, the pole of the line at infinity. */
    public final Vec center() {
        double[][] a = Expression.adj(((PGConic) road).conicShape.m);
        return new Vec(a[0][2], a[1][2], a[2][2]);
    }

    /** Moves the mover one step along the road and records the tracer. */
    public final void step() {
        angle += speed / 500.0;
        Expression m = ((PGConic) road).conicShape;
        Vec c = center().makeAffine(), d = new Vec(Math.cos(angle), Math.sin(angle), 0);
        // c + s d lies on the road: (d.Md) s^2 + 2 (d.Mc) s + c.Mc = 0, s > 0
        Complex dmd = new Complex().setDot(d, new Vec().set(d).multiply(m));
        Complex dmc = new Complex().setDot(d, new Vec().set(c).multiply(m));
        Complex cmc = new Complex().setDot(c, new Vec().set(c).multiply(m));
        double[] s = ConicElement.roots(dmd.re, 2 * dmc.re, cmc.re);
        ConstructionHandler handler = program.handlerFor(mover);
        if (s.length == 0 || handler == null)
            return;
        double t = Math.max(s[0], s[s.length - 1]);
        program.tracker.move(handler, mover, new Vec(c.x + t * d.x, c.y + t * d.y, 1));
        if (trace != null)
            synchronized (trace.points) {
                trace.points.addElement(new Vec().set(tracer.coordinates));
            }
        cindy.canvas.recompute();
    }

    public final void run() {
        try {
            while (!stopped) {
                synchronized (this) {
                    while (suspended)
                        wait();
                }
                step();
                Thread.sleep(FRAME_MILLIS);
            }
        } catch (InterruptedException e) {
        }
    }

    public final void start() {
        thread = new Thread(this, "Animator");
        thread.setDaemon(true);
        thread.start();
    }

    public final synchronized void suspend() {
        suspended = true;
    }

    public final synchronized void resume() {
        suspended = false;
        notifyAll();
    }
}
