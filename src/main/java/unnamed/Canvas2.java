/*
 * Keeps one drawable for each element and a list of views, and repaints every view after each
 * change. addElement makes a drawable to suit the element's kind, and recalc brings it up to date.
 * recompute recalcs every drawable, while reset and initView just call recompute.
 */
package unnamed;

import de.telnetec.Cindy;
import de.telnetec.geometry.PGConic;
import de.telnetec.geometry.PGElement;
import de.telnetec.geometry.PGLocus;
import de.telnetec.geometry.PGPoint;
import de.telnetec.geometry.Program;

import java.util.Vector;

/** The drawables of a kernel's elements, and the views that show them. */
public class Canvas2 {
    public Cindy cindy;
    public Program program;
    public Vector drawables = new Vector();
    public Vector views = new Vector();

    /** Gives e a drawable of its kind, once, and shows it. */
    public final synchronized void addElement(PGElement e) {
        if (e.view == null) {
            // Points, conics, distance values and loci get a drawable. Any other element gets none
            // and is not shown, and its view stays null, so a later call makes this check again.
            e.view = e instanceof PGPoint ? new PointElement()
                    : e instanceof PGConic ? new ConicElement()
                    : e instanceof DistanceValue ? new ValueElement()
                    : e instanceof PGLocus ? new LocusElement() : null;
            if (e.view == null)
                return;
            e.view.element = e;
        }
        // Adding the same element twice leaves a single entry, but the drawable is still
        // recalculated and the views repainted.
        if (!drawables.contains(e.view))
            drawables.addElement(e.view);
        e.view.recalc();
        refresh();
    }

    public final void insertElement(PGElement e) {
        addElement(e);
    }

    public final synchronized void remove(PGElement e) {
        // Only the list entry is dropped and e.view stays set, so adding the element again reuses
        // the same drawable.
        drawables.removeElement(e.view);
        refresh();
    }

    public final void refresh() {
        for (int i = 0; i < views.size(); i++)
            ((Construction) views.elementAt(i)).repaint();
    }

    public final synchronized void recompute() {
        for (int i = 0; i < drawables.size(); i++)
            ((Element) drawables.elementAt(i)).recalc();
        refresh();
    }

    public final void reset() {
        recompute();
    }

    public final synchronized void setView(Construction view) {
        // Each view is registered once, and refresh repaints each registered view.
        if (!views.contains(view))
            views.addElement(view);
    }

    /** Brings the drawables up to date for a new view. */
    public final void initView(Construction view) {
        recompute();
    }

    public final void showView(Construction view) {
        view.setVisible(true);
        view.repaint();
    }
}
