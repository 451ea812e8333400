/*
 * Shows the drawables of its kernel's canvas in one view, converts between world and screen
 * coordinates, and routes the mouse. Presses, releases and drags go to cindy.currentMode, a popup
 * trigger over a defined element opens that element's menu, and plain movement drives the tooltip.
 * A resize refits scale and origin to the bounding box of the visible points and conics. attach
 * must run before events or painting, since every handler reads cindy.
 */
package unnamed;

import de.telnetec.Cindy;
import de.telnetec.CindyApplet;
import de.telnetec.geometry.PGConic;
import de.telnetec.geometry.PGPoint;
import de.telnetec.math.Vec;

import java.awt.AWTEvent;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.PopupMenu;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;

/**
 * The viewport: shows the drawables of its kernel's canvas and hands the mouse to the current
 * mode. A world point (x, y) is at (originX + scale x, originY - scale y) on the screen.
 */
public class Construction extends Canvas {
    public Cindy cindy;
    /**
     * scale is pixels per world unit, and (originX, originY) is the pixel of the world origin;
     * they stay at 20 and (0, 0) until a resize refits them.
     */
    public double scale = 20, originX, originY;
    /** While animating, each frame is drawn off screen first. */
    public boolean animating;
    public Element hovered;

    public Construction() {
        enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK | AWTEvent.COMPONENT_EVENT_MASK);
        setBackground(Color.white);
    }

    public final void attach(CindyApplet applet) {
        cindy = applet.cindy;
    }

    public final void startAnimating() {
        animating = true;
    }

    public final void toScreen(Vec v, Point p) {
        // Divides by z to get the affine point, and subtracts for y because screen y grows
        // downward.
        p.x = (int) Math.round(originX + scale * v.x / v.z);
        p.y = (int) Math.round(originY - scale * v.y / v.z);
    }

    public final void fromScreen(int x, int y, Vec v) {
        v.x = (x - originX) / scale;
        v.y = (originY - y) / scale;
        v.z = 1;
    }

    /** Fits the visible points and conics to the size of the view. */
    public final void componentResized(ComponentEvent e) {
        // box holds minX, minY, maxX, maxY, starting inverted so that the first value extend sees
        // sets both ends.
        double[] box = { Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE };
        for (int i = 0; i < cindy.canvas.drawables.size(); i++) {
            Element d = (Element) cindy.canvas.drawables.elementAt(i);
            if (!d.visible)
                continue;
            if (d.element instanceof PGPoint) {
                Vec v = ((PGPoint) d.element).coordinates;
                extend(box, 0, new double[] { v.x / v.z, v.x / v.z });
                extend(box, 1, new double[] { v.y / v.z, v.y / v.z });
            } else if (d.element instanceof PGConic) {
                // The tangents x = t and y = t are the lines l with l.adj(M)l = 0.
                double[][] a = Expression.adj(((PGConic) d.element).conicShape.m);
                // For x = t the line is (1, 0, -t), so l.adj(M)l = 0 becomes a22 t^2 - 2 a02 t +
                // a00 = 0, whose roots are the conic's left and right extremes; y = t works the
                // same way, and with no real root nothing is added.
                extend(box, 0, ConicElement.roots(a[2][2], -2 * a[0][2], a[0][0]));
                extend(box, 1, ConicElement.roots(a[2][2], -2 * a[1][2], a[1][1]));
            }
        }
        Dimension size = getSize();
        // A box still inverted means no visible point or conic contributed, so the view keeps its
        // old scale and origin.
        if (box[0] > box[2] || box[1] > box[3] || size.width == 0)
            return;
        double w = box[2] - box[0], h = box[3] - box[1];
        // Example: a 400x300 view and a box from -5 to 5 in x and -2 to 2 in y give min(40, 75) =
        // 40, so scale = 32 and the origin is at (200, 150), which leaves a 40 pixel margin on
        // each side. Math.max keeps a zero-sized box, such as a single point, from dividing by
        // zero.
        scale = 0.8 * Math.min(size.width / Math.max(w, 1e-9), size.height / Math.max(h, 1e-9));
        originX = size.width / 2.0 - scale * (box[0] + box[2]) / 2;
        originY = size.height / 2.0 + scale * (box[1] + box[3]) / 2;
        repaint();
    }

    private static void extend(double[] box, int axis, double[] values) {
        for (int i = 0; i < values.length; i++)
            if (Double.isFinite(values[i])) {
                box[axis] = Math.min(box[axis], values[i]);
                box[axis + 2] = Math.max(box[axis + 2], values[i]);
            }
    }

    /**
     * The topmost visible drawable at x, y, a point before any other; with movable, only one that
     * a mode may move.
     */
    public final Element elementAt(int x, int y, boolean movable) {
        Element found = null;
        // Walks from last to first, the reverse of painting order, so the first hit is the one
        // drawn on top. A later hit replaces it only if it is a point and the found one is not, so
        // the topmost point wins over everything else.
        for (int i = cindy.canvas.drawables.size() - 1; i >= 0; i--) {
            Element d = (Element) cindy.canvas.drawables.elementAt(i);
            // Set before hitTest, because drawables read the view's scale and origin through
            // construction.
            d.construction = this;
            if (d.visible && d.hitTest(x, y) && (!movable || cindy.program.handlerFor(d.element) != null)
                    && (found == null || d instanceof PointElement && !(found instanceof PointElement)))
                found = d;
        }
        return found;
    }

    public final void update(Graphics g) {
        paint(g);
    }

    public final void paint(Graphics g) {
        Dimension size = getSize();
        // While animating, each frame is built in a fresh off-screen image and copied with one
        // drawImage, so a half-drawn frame is never shown.
        Image buffer = animating ? createImage(size.width, size.height) : null;
        Graphics bg = buffer == null ? g : buffer.getGraphics();
        bg.setColor(Color.white);
        bg.fillRect(0, 0, size.width, size.height);
        // Holds the program's monitor while reading the drawables, so code that synchronizes on
        // the same program waits for the frame to finish.
        synchronized (cindy.program) {
            for (int i = 0; i < cindy.canvas.drawables.size(); i++) {
                Element d = (Element) cindy.canvas.drawables.elementAt(i);
                d.construction = this;
                if (d.visible && d.element.appearance.visible)
                    d.paint(bg);
            }
        }
        if (buffer != null)
            g.drawImage(buffer, 0, 0, null);
    }

    /** A popup trigger opens the element's menu; other presses go to the current mode. */
    protected final void processMouseEvent(MouseEvent e) {
        Element hit = e.isPopupTrigger() ? elementAt(e.getX(), e.getY(), false) : null;
        // Only an element with a definition gets a menu; otherwise the event falls through, so a
        // popup press still reaches the mode's mousePressed.
        if (hit != null && hit.element.definition != null) {
            PopupMenu menu = hit.createPopupMenu();
            add(menu);
            menu.show(this, e.getX(), e.getY());
        } else if (cindy.currentMode != null && e.getID() == MouseEvent.MOUSE_PRESSED) {
            cindy.currentMode.mousePressed(this, e.getX(), e.getY());
        } else if (cindy.currentMode != null && e.getID() == MouseEvent.MOUSE_RELEASED) {
            cindy.currentMode.mouseReleased(this, e.getX(), e.getY());
        }
        super.processMouseEvent(e);
    }

    /** Drags go to the current mode; resting on an element shows its description as a tooltip. */
    protected final void processMouseMotionEvent(MouseEvent e) {
        if (e.getID() == MouseEvent.MOUSE_DRAGGED && cindy.currentMode != null) {
            hovered = null;
            if (TooltipManager.text != null)
                TooltipManager.setText(null);
            cindy.currentMode.mouseDragged(this, e.getX(), e.getY());
        } else if (e.getID() == MouseEvent.MOUSE_MOVED) {
            Element hit = elementAt(e.getX(), e.getY(), false);
            // The tooltip changes only when the element under the mouse changes, and it sits 12
            // pixels right of and below the cursor in screen coordinates.
            if (hit != hovered) {
                hovered = hit;
                if (hit != null) {
                    Point p = getLocationOnScreen();
                    TooltipManager.setLocation(new Point(p.x + e.getX() + 12, p.y + e.getY() + 12));
                    TooltipManager.setText(hit.element.describe());
                } else if (TooltipManager.text != null) {
                    TooltipManager.setText(null);
                }
            }
        }
        super.processMouseMotionEvent(e);
    }

    protected final void processComponentEvent(ComponentEvent e) {
        // The canvas handles its own component events, so a resize calls the refit directly.
        if (e.getID() == ComponentEvent.COMPONENT_RESIZED)
            componentResized(e);
        super.processComponentEvent(e);
    }
}
