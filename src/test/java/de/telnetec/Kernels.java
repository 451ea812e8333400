/*
 * Builds a Cindy kernel from construction text the way the applet does, without any window, and
 * reads results back. load wires the canvas and program to the kernel, parses the text through
 * InputDecoder and FileLoader, then builds the program. The canvas receives the program only after
 * build.
 */
package de.telnetec;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import de.telnetec.geometry.PGConic;
import de.telnetec.geometry.PGPoint;
import de.telnetec.math.Vec;
import unnamed.Canvas2;
import unnamed.FileLoader;
import unnamed.InputDecoder;

/** Builds kernels as CindyApplet.setup does, from the text of a construction file. */
public class Kernels {
    public static Cindy load(String text) throws IOException {
        Cindy cindy = new Cindy();
        cindy.canvas = new Canvas2();
        cindy.canvas.cindy = cindy;
        cindy.program.setCindy(cindy);
        FileLoader loader = new FileLoader(new InputDecoder(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8))));
        loader.cindy = cindy;
        loader.load();
        cindy.program.build();
        cindy.canvas.program = cindy.program;
        return cindy;
    }

    public static Vec point(Cindy cindy, String name) {
        // Returns a copy brought to z = 1, so callers may change it freely and FreePoint(8,4,2)
        // reads as (4,2).
        return new Vec().set(((PGPoint) cindy.program.findByName(name)).coordinates).makeAffine();
    }

    /** The value of the conic's polynomial at (x, y), relative to its largest coefficient. */
    public static double on(Cindy cindy, String conic, double x, double y) {
        PGConic c = (PGConic) cindy.program.findByName(conic);
        // Dividing by the largest entry makes the tolerance scale-free. For diag(1, 1, -25), the
        // circle of radius 5, the point (0,0) gives -25 / 25 = -1 and (3,4) gives 0.
        double max = 0;
        for (double[] row : c.conicShape.m)
            for (double d : row)
                max = Math.max(max, Math.abs(d));
        Vec p = new Vec(x, y, 1);
        return (p.x * (c.conicShape.m[0][0] * x + c.conicShape.m[0][1] * y + c.conicShape.m[0][2])
                + p.y * (c.conicShape.m[1][0] * x + c.conicShape.m[1][1] * y + c.conicShape.m[1][2])
                + c.conicShape.m[2][0] * x + c.conicShape.m[2][1] * y + c.conicShape.m[2][2]) / max;
    }
}
