/*
 * Central kernel of the geometry program: one instance is shared by every CindyApplet that names
 * the same kernelID, and it holds the construction program, its canvas, styles, the current
 * selection, mode selectors and attached consoles. Element changes go to the program first and
 * then to the canvas. Selection and appearance changes pile up until flushSelection packs them
 * into one ActionGroup on actionList. The kernel observes modeSelector, so selecting a Mode there
 * runs update, which swaps the active mode unless the kernel is locked or busy.
 */
package de.telnetec;

import de.telnetec.geometry.Exercise;
import de.telnetec.geometry.PGElement;
import de.telnetec.geometry.Program;
import de.telnetec.ports.Appearance;

import java.applet.Applet;
import java.awt.Toolkit;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import unnamed.Action;
import unnamed.ActionList;
import unnamed.ActionGroup;
import unnamed.AppearanceAction;
import unnamed.SelectionAction;
import unnamed.Canvas2;
import unnamed.Mode;
import unnamed.ModeSelector;
import unnamed.Console;
import unnamed.ConsoleEvent;
import unnamed.ConstructionHandler;
import unnamed.Tool;
import unnamed.Licensing;
import unnamed.Styles;
import unnamed.Toolbox;
import unnamed.EventSource;
import unnamed.CindyListener;

public class Cindy implements Observer {
    /**
     * When false, the constructor prints a demo notice and every update call runs Licensing.verify
     * first.
     */
    public static boolean licensed;

    public static final String version = "Cantaloupe " + "$Date: 2000/03/12 09:56:28 $";

    /**
     * Maps an applet's kernelID parameter to its shared kernel; CindyApplet holds this table's
     * lock while it creates, registers or drops kernels.
     */
    public static Hashtable kernels = new Hashtable(3, 0.75f);

    /**
     * Keys are the attached applets, values their kernelID; the key set serves as this kernel's
     * applet list.
     */
    public Hashtable applets = new Hashtable(3, 0.75f); // of
                                                               // CindyApplet

    public Program program = new Program();

    public ModeSelector geometryOption = new ModeSelector("geometry");

    public Canvas2 canvas;

    public Styles styles = new Styles();

    public CindyListener listener = new CindyListener(this);

    public ModeSelector modeSelector = new ModeSelector("mode", true);

    public ModeSelector altModeSelector = new ModeSelector("altmode", true);

    public Toolbox toolbox;

    /**
     * When null, showStatus falls back to an attached applet's status line.
     */
    public ModeSelector statusDisplay;

    public ActionList actionList = new ActionList();

    /**
     * Pending AppearanceActions from recordAppearance; null means none are pending, and the
     * constructor nulls it through clearSelection.
     */
    public ActionGroup appearanceGroup = new ActionGroup();

    public Exercise exercise;

    public Tool[] modeList;

    public boolean exerciseMode = false;

    public boolean animating = false;

    /**
     * Elements added through addElement since the last flushSelection or clearSelection.
     */
    public Vector selection = new Vector();

    public Mode currentMode;

    /**
     * If either modeLocked or busy is set, update refuses a mode change, beeps and puts
     * currentMode back into the selector.
     */
    public boolean modeLocked = false;

    public boolean busy = false;

    public int pendingCount;

    public Vector consoles = new Vector();

    public Vector processes = new Vector();

    /**
     * Runs in three separate passes so every applet is detached before any reloads: if an applet
     * sharing a kernelID reloaded first, its new kernel's table entry would then be removed by the
     * next applet's detachKernel. The snapshot in appVec keeps the same order for all passes.
     */
    public final synchronized void reloadApplets() {
        Enumeration apps = applets.keys();
        Vector appVec = new Vector();

        while (apps.hasMoreElements()) {
            CindyApplet app = (CindyApplet) apps.nextElement();
            app.stop();
            app.detachKernel();
            appVec.addElement(app);
        }
        for (int i = 0; i < appVec.size(); i++)
            ((CindyApplet) appVec.elementAt(i)).reload();

        for (int i = 0; i < appVec.size(); i++) {
            Applet a = (Applet) appVec.elementAt(i);
            a.start();
            a.repaint();
        }
    }

    public final void notifyConsoles(ConsoleEvent evt) {
        Vector v;
        synchronized (consoles) {
            // Posting from a copy lets a console add or remove itself during post without
            // disturbing this loop.
            v = (Vector) consoles.clone();
        }
        for (int i = 0; i < v.size(); i++)
            ((Console) v.elementAt(i)).post(evt);
    }

    public final void removeConsole(Console console) {
        consoles.removeElement(console);
    }

    public final void addConsole(Console console) {
        consoles.addElement(console);
        // A new console is sent the current exercise state at once, so it starts in step with the
        // kernel.
        console.post(new ConsoleEvent(this, exercise.state, 7));
    }

    /**
     * A failure to destroy one process is logged and the loop goes on; the processes vector itself
     * is left as is.
     */
    public final void killProcesses() {
        for (int i = 0; i < processes.size(); i++) {
            Process p = (Process) processes.elementAt(i);
            try {
                p.destroy();
            } catch (Exception e) {
                System.err.println("Killing failed: " + e);
            }
        }
    }

    /**
     * The selection is cloned before clearSelection empties it. For example, two selected elements
     * and no appearance change give a group holding one SelectionAction; with both empty nothing
     * is added to actionList.
     */
    public final void flushSelection() {
        SelectionAction selectionAction = null;
        ActionGroup group = new ActionGroup();

        if (!selection.isEmpty()) {
            selectionAction = new SelectionAction();
            selectionAction.cindy = this;
            selectionAction.selected = (Vector) selection.clone();
            group.add(selectionAction);
        }
        if (appearanceGroup != null) {
            group.add(appearanceGroup);
        }
        if (selectionAction != null || appearanceGroup != null)
            addAction(group);
        clearSelection();
    }

    public final void clearSelection() {
        selection.removeAllElements();
        appearanceGroup = null;
    }

    /**
     * Calls made before the next flush all go into the same group, so one undo step can cover
     * several appearance changes.
     */
    public final void recordAppearance(Appearance oldApp, Appearance newApp) {
        if (appearanceGroup == null) {
            appearanceGroup = new ActionGroup("App");
        }
        appearanceGroup.styles = styles;
        AppearanceAction ac = new AppearanceAction();
        ac.setAppearances(oldApp, newApp);
        appearanceGroup.add(ac);
    }

    public final void addAction(Action action) {
        actionList.add(action);
    }

    public final void showStatus(String msg) {
    if (statusDisplay != null)
      statusDisplay.select(msg);
    else {
      // Uses whichever applet the hashtable enumerates first; with no applet attached the message
      // is dropped.
      Enumeration e = applets.keys();
      if (e.hasMoreElements())
        ((Applet) e.nextElement()).showStatus(msg);
    }
  }

    public final void addConstruction(ConstructionHandler handler) {
        program.addConstruction(handler);
        canvas.refresh();
    }

    public final void recompute() {
        program.recompute();
        canvas.recompute();
    }

    public final void reset() {
        program.reset();
        canvas.reset();
    }

    /**
     * Visibility and layer are forced after initialize, so the element starts hidden on layer 0
     * whatever initialize set.
     */
    public final void insertElement(PGElement element) {
        element.setCindy(this);
        element.initialize();

        element.appearance.visible = false;
        element.appearance.layer = 0;
        program.add(element);
        canvas.insertElement(element);
    }

    /**
     * Elements belonging to the exercise stay in the program: in exercise mode they leave only the
     * selection and canvas, and outside it deletion is refused with false. Other elements leave
     * selection, program and canvas, and their view is cleared.
     */
    public final boolean deleteElement(PGElement element) {
        if (exercise != null && exercise.containsElement(element)) {
            if (exerciseMode) {
                selection.removeElement(element);
                canvas.remove(element);
                return true;
            }
            return false;
        }
        selection.removeElement(element);
        program.remove(element);
        canvas.remove(element);
        element.view = null;

        return true;
    }

    public final PGElement loadElement(PGElement element) {
        element.setCindy(this);
        // The program's matching element is returned. It must not be null, since setCindy is called
        // on it.
        PGElement newElement = program.lookup(element);
        newElement.setCindy(this);
        return newElement;
    }

    /**
     * The program may hand back an existing equal element instead of the argument, so callers must
     * use the returned one. Copying the old appearance before each change lets the recorded action
     * hold both states.
     */
    public final PGElement addElement(PGElement element) {
        element.setCindy(this);
        PGElement newElement = program.resolveExisting(element);

        // Re-adding a visible copy of a hidden element reinitializes and unhides it.
        if (newElement.hidden && newElement.appearance != null && !element.hidden) {
            Appearance oldAppearance = new Appearance(newElement.appearance);
            newElement.initialize();
            newElement.hidden = element.hidden;
            recordAppearance(oldAppearance, newElement.appearance);
        }
        // A zero width is replaced with the style's default width, unless the added element is
        // hidden.
        if (newElement.appearance != null && newElement.appearance.width == 0 && !element.hidden) {
            Appearance oldAppearance = new Appearance(newElement.appearance);
            newElement.appearance.width = styles.defaultAppearance.width;
            recordAppearance(oldAppearance, newElement.appearance);
        }
        newElement.setCindy(this);
        // Ghost elements are resolved but neither selected, drawn nor added to the exercise.
        if (!newElement.ghost) {
            selection.addElement(newElement);
            if (newElement.appearance == null)
                newElement.initialize();
            canvas.addElement(newElement);
            if (exerciseMode && exercise != null)
                exercise.addToExercise(newElement);
        }
        return newElement;
    }

    public final void quit() {
        killProcesses();
        System.exit(0);
    }

    public Cindy() {
        styles.setCindy(this);
        modeSelector.addObserver(this);
        clearSelection();
        if (!Cindy.licensed)
            System.out.println("DEMO VERSION");
    }

    /**
     * Two kinds of notifier arrive here: an EventSource, whose Integer argument picks a styles
     * handler before a redraw, and modeSelector, whose selection becomes the new mode.
     */
    public final void update(Observable o, Object arg) {
        // Licensed
        if (!licensed) {
            Licensing.verify(this);
        }

        if (o instanceof EventSource) {
            if (((Integer) arg).intValue() == 17)
                styles.handleEvent17((EventSource) o);
            if (((Integer) arg).intValue() == 16)
                styles.handleEvent16((EventSource) o);
            if (((Integer) arg).intValue() == 18)
                styles.handleEvent18((EventSource) o);

            canvas.refresh();
            return;
        }

        if (! modeLocked && ! busy) {
            Mode newMode = (Mode) modeSelector.selected;

            newMode.setCindy(this);

            // The old mode is deactivated before the new one is finished and activated.
            if (currentMode != null) {
                currentMode.deactivate();
            }
            if (newMode != null) {

                newMode.finish();
                newMode.activate(this);
            }
            currentMode = newMode;
        } else {
            Toolkit.getDefaultToolkit().beep();
            modeSelector.select(currentMode);
        }
    }
}
