/*
 * Starts real CindyApplet instances on a gzipped construction file in a temporary folder, and
 * checks loading, error messages, exercises, shared kernels and reloads. Applets given the same
 * kernelID share one Cindy kernel. That kernel stays registered in Cindy.kernels until the last of
 * them is destroyed. Some tests use plain kernels from Kernels.load instead of an applet.
 */
package de.telnetec;

import static de.telnetec.Kernels.load;
import static org.junit.Assert.*;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import java.util.zip.GZIPOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import de.telnetec.algorithms.EuclideanMid;
import de.telnetec.geometry.PGElement;
import de.telnetec.modes.Move;
import de.telnetec.modes.NullMode;
import unnamed.Console;
import unnamed.ConsoleEvent;
import unnamed.Construction;
import unnamed.MessageConsole;

public class KernelTest {
    /**
     * Two radius-5 circles about (0,0) and (6,0), their crossings P and Q, and the midpoint M
     * marked hidden, which exercise mode counts as the one solution element.
     */
    static final String FILE = "geometry Euclidean;\nA = FreePoint(0,0,1);\nB = FreePoint(6,0,1);\nc = CircleByRadius(A;[5,0]);\n"
            + "e = CircleByRadius(B;[5,0]);\nP,Q = IntersectionCircleCircle(c,e);\nhidden M = EuclideanMid(A,B);\n";

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /**
     * Writes FILE gzipped as f.cdy.gz and passes it as the filename parameter, along with the
     * given name/value pairs. Returns the applet after init, with both code base and document base
     * set to the temporary folder.
     */
    CindyApplet applet(String... params) throws IOException {
        try (OutputStream out = new GZIPOutputStream(new FileOutputStream(new File(dir.getRoot(), "f.cdy.gz")))) {
            out.write(FILE.getBytes(StandardCharsets.UTF_8));
        }
        Map<String, String> p = new HashMap<>();
        p.put("filename", "f.cdy.gz");
        for (int i = 0; i < params.length; i += 2)
            p.put(params[i], params[i + 1]);
        CindyApplet a = new CindyApplet();
        a.setStub(new AppletStub() {
            public boolean isActive() { return true; }
            public URL getDocumentBase() { return getCodeBase(); }
            public URL getCodeBase() {
                try {
                    return dir.getRoot().toURI().toURL();
                } catch (IOException e) {
                    throw new AssertionError(e);
                }
            }
            public String getParameter(String name) { return p.get(name); }
            public AppletContext getAppletContext() { return null; }
            public void appletResize(int w, int h) { }
        });
        a.init();
        return a;
    }

    @Test
    public void appletLoadsTheFileAndShowsIt() throws Exception {
        CindyApplet a = applet("kernelID", "show", "viewport", "unnamed.Construction");
        // P may be (3,4) or (3,-4), so the minus sign is dropped before comparing.
        assertEquals("(3, 4)", Kernels.point(a.cindy, "P").format().replace("-", ""));
        assertTrue(a.getComponent(0) instanceof Construction);
        assertTrue(a.cindy.currentMode instanceof Move);
        // Seven drawables, one each for A, B, c, e, P, Q and M; M's view exists but is not visible
        // because M was loaded hidden.
        assertEquals(7, a.cindy.canvas.drawables.size());
        assertFalse(a.cindy.program.findByName("M").view.visible);
        assertEquals(4, a.cindy.program.handlers.size());
        assertSame(a.cindy, a.cindy.styles.cindy);
        a.destroy();
    }

    @Test
    public void mistakesNameTheirLine() throws Exception {
        for (String[] wrong : new String[][] { { "A = FreePoint(0,0,1);\nM = EuclideanMid(A,X);", "line 2: java.lang.IllegalArgumentException: unknown element X" },
                { "A = FreePoint(0,0,1);\n\nM = Middle(A,A);", "line 3: java.lang.ClassNotFoundException: de.telnetec.algorithms.Middle" },
                { "A = FreePoint(0,0,1)\nB = FreePoint(1,0,1);", "line 2: java.lang.IllegalArgumentException: ';' expected, not B" },
                { "A = FreePoint(0,0,1);\nP,Q = IntersectionConicConic(A,A);", "line 2: java.lang.IllegalArgumentException: IntersectionConicConic does not take these arguments" },
                { "A = FreePoint(0,0,1);\nk = CircleByRadius(A;[1,0]);\ns = Compass(k,A,A);", "line 3: java.lang.IllegalArgumentException: Compass does not take these arguments" },
                { "A = FreePoint(0,0,1);\nk = CircleByRadius(A;[1,0]);\ns = ConicBy5(A,A,A,A,k);", "line 3: java.lang.IllegalArgumentException: ConicBy5 does not take these arguments" } })
            try {
                load(wrong[0]);
                fail(wrong[0]);
            } catch (IOException e) {
                // Every failure reaches the caller as an IOException whose message is "line N: "
                // followed by the cause's class and message.
                assertEquals(wrong[1], e.getMessage());
            }
    }

    @Test
    public void exerciseRevealsItsSolution() throws Exception {
        Cindy c = load(FILE);
        // In exercise mode the console reports how many hidden solution elements have been found,
        // starting at 0 of 1.
        c.exerciseMode = true;
        Vector<Object> states = new Vector<>();
        c.addConsole(new Console() {
            public void post(ConsoleEvent evt) { states.add(evt.state); }
        });
        assertEquals("Exercise: solution elements found 0/1", states.lastElement());
        // Building the midpoint of A and B by hand and adding it yields the existing hidden M,
        // which becomes shown and counts as solved.
        EuclideanMid mid = new EuclideanMid();
        mid.setElements(new PGElement[] { c.program.findByName("A"), c.program.findByName("B") });
        PGElement[] out = mid.createElements();
        mid.compute();
        PGElement found = c.addElement(out[0]);
        assertSame(c.program.findByName("M"), found);
        assertFalse(found.hidden);
        assertTrue(found.appearance.visible);
        assertEquals("Exercise solved: solution elements found 1/1", states.lastElement());
        assertTrue(c.exercise.containsElement(found));
        // Passes when deleting A is refused, or when the kernel is still in exercise mode
        // afterwards.
        assertFalse(c.deleteElement(c.program.findByName("A")) && !c.exerciseMode);
    }

    @Test
    public void appletsShareAKernelAndReload() throws Exception {
        // The exercise parameter makes the shared kernel start in NullMode, and the console applet
        // shows the kernel's first exercise message.
        CindyApplet view = applet("kernelID", "two", "viewport", "unnamed.Construction", "exercise", "true");
        CindyApplet console = applet("kernelID", "two", "console", "unnamed.MessageConsole");
        Cindy old = view.cindy;
        assertSame(old, console.cindy);
        assertTrue(old.currentMode instanceof NullMode);
        MessageConsole text = (MessageConsole) console.getComponent(0);
        assertEquals("Exercise: solution elements found 0/1", text.text);
        // Reloading builds a fresh kernel for both applets and moves the console over; the old
        // kernel loses it.
        old.reloadApplets();
        assertNotSame(old, view.cindy);
        assertSame(view.cindy, console.cindy);
        assertTrue(view.cindy.consoles.contains(text) && !old.consoles.contains(text));
        assertNotNull(view.cindy.program.findByName("P"));
        // Destroying one applet keeps the shared kernel registered; destroying the last one
        // removes it.
        view.destroy();
        assertSame(view.cindy, Cindy.kernels.get("two"));
        console.destroy();
        assertNull(Cindy.kernels.get("two"));
    }

    @Test
    public void reloadRunsANewAnimation() throws Exception {
        // B starts at (6,0), 6 away from A, and is animated along circle c, so reaching distance 5
        // shows that the new animation runs.
        CindyApplet a = applet("kernelID", "anim", "mover", "B", "road", "c", "animspeed", "10");
        a.start();
        Thread old = a.animator.thread;
        a.cindy.reloadApplets();
        // The old animation thread must end within 5 seconds of the reload; the loop then polls up
        // to 100 times at 50 ms.
        old.join(5000);
        assertFalse(old.isAlive());
        for (int i = 0; i < 100 && Kernels.point(a.cindy, "B").distance(Kernels.point(a.cindy, "A")) > 5.000001; i++)
            Thread.sleep(50);
        assertEquals(5, Kernels.point(a.cindy, "B").distance(Kernels.point(a.cindy, "A")), 1e-6);
        a.stop();
        a.destroy();
    }
}
