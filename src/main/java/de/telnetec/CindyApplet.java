/*
 * Applet front end for the kernel: applets on a page with the same kernelID share one Cindy. init
 * runs setup(true), which for the first applet of a kernel loads and builds a gzip-compressed
 * construction file, then adds the console, controls and viewport components named by parameters,
 * and on a first run picks the starting mode or sets up animation. Cindy.reloadApplets calls
 * detachKernel on each applet and then reload, which runs setup(false) to move the existing
 * components onto a fresh kernel. start and stop drive the animator, and destroy drops the kernel
 * once its last applet is gone.
 */
package de.telnetec;

import de.telnetec.geometry.PGElement;
import de.telnetec.modes.Move;
import de.telnetec.modes.NullMode;
import de.telnetec.ports.CustomControl;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Graphics;
import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.zip.GZIPInputStream;

import unnamed.Canvas2;
import unnamed.Mode;
import unnamed.AppFrame;
import unnamed.AppletRegistry;
import unnamed.Console;
import unnamed.Styles;
import unnamed.Animator;
import unnamed.Construction;
import unnamed.FileLoader;
import unnamed.InputDecoder;

public class CindyApplet extends Applet {
    /**
     * Non-null only when a first run found a mover parameter outside exercise mode;
     * animatorStarted records whether start has already started it.
     */
    public Animator animator;

    public Cindy cindy;

    public boolean animatorStarted;

    /**
     * Kernel held before detachKernel, so setup(false) can move the console off it.
     */
    public Cindy lastCindy;

    static {
        // Kernels created by an applet are marked licensed, so neither the demo notice nor
        // Licensing.verify runs for them.
        Cindy.licensed = true;
    }

    /**
     * When the last applet of a kernel leaves, the kernel's table entry is removed, so the next
     * applet with that ID builds a new one.
     */
    public void destroy() {
        removeAll();
        synchronized (Cindy.kernels) {
            cindy.applets.remove(this);
            if (cindy.applets.size() == 0) {
                String kernelID = getParameter("kernelID");
                Cindy.kernels.remove(kernelID);
            }
        }
        super.destroy();
    }

    public void stop() {
        if (animator != null)
            animator.suspend();
        super.stop();
    }

    /**
     * The whole setup holds the kernels lock, so two applets with one kernelID can't both create a
     * kernel.
     */
    public final void setup(boolean newCanvas) {
        synchronized (Cindy.kernels) {
            AppletRegistry.register(this);

            Container c = this;
            // Walks up the parents to the enclosing Frame; if none is found the main frame becomes
            // null.
            while (c != null && !(c instanceof Frame))
                c = c.getParent();
            AppFrame.mainFrame = (Frame) c;
            Construction view = null;

            String kernelID = getParameter("kernelID");
            cindy = (Cindy) Cindy.kernels.get(kernelID);

            boolean firstRun = false;
            // The new kernel is registered before loading; if loading throws, the method returns
            // without adding components or choosing a mode.
            if (cindy == null) {
                System.out.println("Cinderella --- http://www.dynamic-geometry.example");

                firstRun = true;
                cindy = new Cindy();
                Cindy.kernels.put(kernelID, cindy);
                cindy.applets.put(this, kernelID);

                cindy.canvas = new Canvas2();
                cindy.canvas.cindy = cindy;
                cindy.program.setCindy(cindy);
                InputStream is = null;
                try {
                    // The filename parameter is resolved against the code base; the stream is
                    // buffered, gunzipped, decoded and loaded, and then the program is built.
                    URL url = new URL(getCodeBase(), getParameter("filename"));
                    is = url.openStream();
                    GZIPInputStream gz =
                            new GZIPInputStream(
                                    new BufferedInputStream(is, 2048));
                    // Closing the gzip stream closes the network stream too.
                    is = gz;
                    InputDecoder dec = new InputDecoder(gz);
                    FileLoader fl = new FileLoader(dec);
                    fl.cindy = cindy;
                    fl.load();
                    cindy.program.build();
                } catch (Exception e) {
                    System.err.println(e);
                    e.printStackTrace();
                    return;
                } finally {
                    try {
                        if (is != null)
                            is.close();
                    } catch (IOException e) {
                    }
                }
                cindy.canvas.program = cindy.program;
                cindy.canvas.cindy = cindy;

            } else {
                cindy.applets.put(this, kernelID);
            }

            String vname = getParameter("viewport");
            String cname = getParameter("console");
            String contname = getParameter("controls");
            setLayout(new BorderLayout());

            // On reload the console is taken to be the component at index 0 and moves from the old
            // kernel to the new one instead of being created again.
            if (cname != null && !cname.equals("")) {
                if (newCanvas) {
                    try {
                        Console con = (Console) Class.forName(cname).newInstance();
                        if (con instanceof Component) {
                            add("Center", (Component) con);
                        }
                        cindy.addConsole(con);
                    } catch (Exception e) {
                        showStatus("Could not open console " + cname);
                        System.err.println(e);
                        e.printStackTrace();
                    }
                } else {
                    Console con = (Console) getComponent(0);
                    lastCindy.removeConsole(con);
                    cindy.addConsole(con);
                }
            }
            
            if (contname != null && !contname.equals("")) {
                try {
                    // On reload the old controls container at index 0 is emptied and removed
                    // before the new controls attach.
                    if (!newCanvas) {
                        Container cc = (Container) getComponent(0);
                        cc.removeAll();
                        System.err.println(cc);
                        remove(cc);
                    }
                    CustomControl cc = (CustomControl) Class.forName(contname).newInstance();
                    cc.setCindy(cindy);
                    cc.attach(this);
                    invalidate();
                } catch (Exception e) {
                    showStatus("Could not open controls " + contname);
                    e.printStackTrace();
                }
            }

            if (vname != null && !vname.equals("")) {
                try {
                    if (!newCanvas) {
                        Component cc = getComponent(0);
                        remove(cc);
                    }
                    // Each new viewport gets a fresh Styles bound to the kernel before the canvas
                    // is given the view.
                    view = (Construction) Class.forName(vname).newInstance();
                    view.attach(this);
                    cindy.styles = new Styles();
                    cindy.styles.setCindy(cindy);
                    cindy.canvas.setView(view);
                    cindy.canvas.initView(view);
                    add("Center", view);
                    view.componentResized(null);
                } catch (Exception e) {
                    System.err.println(e);
                }
            }

            if (firstRun) {
                String exm = getParameter("exercise");
                // Exercise mode is on only for the exact value "true".
                cindy.exerciseMode = exm != null && exm.equals("true");

                String moverName = getParameter("mover");

                // Animation moves the named mover along the road, with an optional tracer, at the
                // integer animspeed; NullMode is selected so no editing mode is active while it
                // runs.
                if (moverName != null && !moverName.equals("") && !cindy.exerciseMode) {

                    String roadName = getParameter("road");
                    String tracerName = getParameter("tracer");

                    PGElement mover = cindy.program.findByName(moverName);
                    PGElement road = cindy.program.findByName(roadName);
                    PGElement tracer = null;
                    if (tracerName != null && !tracerName.equals("")) {
                        tracer = cindy.program.findByName(tracerName);
                    }
                    animator = new Animator();
                    animator.program = cindy.program;
                    animator.cindy = cindy;

                    String speed = getParameter("animspeed");
                    int i = Integer.valueOf(speed).intValue();
                    animator.configure(mover, road, tracer, i);
                    Mode m = new NullMode();
                    m.setCindy(cindy);
                    cindy.modeSelector.select(m);
                    cindy.animating = true;
                } else {
                    // Outside exercise mode Move is chosen; in exercise mode a NullMode is set
                    // only if no mode was selected yet.
                    if (!cindy.exerciseMode) {
                        Mode m = new Move();
                        m.setCindy(cindy);
                        cindy.modeSelector.select(m);
                    } else if (cindy.modeSelector.selected == null) {
                        Mode m = new NullMode();
                        m.setCindy(cindy);
                        cindy.modeSelector.select(m);
                    }

                }
            }

            if (view != null) {
                cindy.canvas.showView(view);
                view.repaint();
                if (cindy.animating)
                    view.startAnimating();
            }
        }
    }

    public void init() {
        setup(true);
    }

    public final void reload() {
        setup(false);
        validate();
    }

    /**
     * Keeps the old kernel for reload and drops the table entry, so the next setup creates a new
     * kernel. The old kernel's animator ends; the setup of the new kernel makes a new one, which
     * start starts.
     */
    public final void detachKernel() {
        String kernelID = getParameter("kernelID");
        lastCindy = cindy;
        Cindy.kernels.remove(kernelID);
        // Only a started animator has a running thread to interrupt.
        if (animatorStarted)
            animator.thread.interrupt();
        animator = null;
        animatorStarted = false;
    }

    /**
     * Painting directly skips the default update's background clear.
     */
    public final void update(Graphics g) {
        paint(g);
    }

    /**
     * The first start launches the animator; later calls resume it after stop suspended it.
     */
    public void start() {
        super.start();
        if (animator != null) {
            if (animatorStarted) {
                animator.resume();
            } else {
                animator.start();
                animatorStarted = true;
            }
        }
    }
}
