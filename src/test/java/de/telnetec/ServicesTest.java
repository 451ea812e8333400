/*
 * Exercises the kernel's services around a construction: undo records for selection and
 * appearance, style events, settings and wrapped message text. It also covers tooltips, popup
 * menus, window closing, child processes and the input tokenizer. Several tests change static
 * state such as TooltipManager and AppFrame.mainFrame, or open AWT windows, so they need a
 * display.
 */
package de.telnetec;

import static de.telnetec.Kernels.load;
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Point;
import java.awt.PopupMenu;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.ByteArrayInputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import de.telnetec.geometry.PGElement;
import de.telnetec.ports.Appearance;
import unnamed.ActionGroup;
import unnamed.AppFrame;
import unnamed.AppletRegistry;
import unnamed.EventSource;
import unnamed.InputDecoder;
import unnamed.MessageCanvas;
import unnamed.ModeSelector;
import unnamed.SelectionAction;
import unnamed.TooltipManager;
import unnamed.VisibilityMenu;
import unnamed.WindowCloseHandler;

public class ServicesTest {
    @Test
    public void flushRecordsSelectionAndAppearanceAsOneGroup() throws Exception {
        Cindy c = load("A = FreePoint(0,0,1);");
        // Flushing with nothing selected records no action.
        c.flushSelection();
        assertTrue(c.actionList.actions.isEmpty());
        PGElement a = c.program.findByName("A");
        c.selection.addElement(a);
        c.recordAppearance(new Appearance(), a.appearance);
        // One flush records the selection and the pending appearance changes together: a
        // SelectionAction first, then the appearance group named "App". Afterwards both are
        // cleared.
        c.flushSelection();
        ActionGroup group = (ActionGroup) c.actionList.actions.elementAt(0);
        assertEquals(a, ((SelectionAction) group.actions.elementAt(0)).selected.elementAt(0));
        assertEquals("App", ((ActionGroup) group.actions.elementAt(1)).name);
        assertTrue(c.selection.isEmpty() && c.appearanceGroup == null);
    }

    @Test
    public void styleEventsSetDefaultsAndSelection() throws Exception {
        Cindy c = load("A = FreePoint(0,0,1);");
        EventSource source = new EventSource();
        // Cindy observes the source, and Styles handles the codes. 16 takes the source's
        // appearance as the default, and 17 applies it to each selected element and opens an
        // appearance group. 18 gives the source a copy of the default, width 7 here.
        source.addObserver(c);
        source.appearance.width = 7;
        source.send(16);
        assertEquals(7, c.styles.defaultAppearance.width);
        c.selection.addElement(c.program.findByName("A"));
        source.appearance.setVisibility(5);
        source.send(17);
        assertEquals(5, c.program.findByName("A").appearance.visibility);
        assertNotNull(c.appearanceGroup);
        source.appearance = null;
        source.send(18);
        assertEquals(7, source.appearance.width);
        // showStatus goes through the status ModeSelector, whose selected value becomes the text.
        c.statusDisplay = new ModeSelector("status");
        c.showStatus("done");
        assertEquals("done", c.statusDisplay.selected);
    }

    @Test
    public void settingsAndWrappedMessages() {
        // Settings come from AppletRegistry by key; an unknown color key returns the supplied
        // default.
        assertEquals(12, AppletRegistry.getFont("cinderella.tooltip.font").getSize());
        assertEquals(new Color(0xFFF4A8), AppletRegistry.getColor("cinderella.tooltip.color", null));
        assertEquals(Color.red, AppletRegistry.getColor("no.such.key", Color.red));
        assertEquals(1000, AppletRegistry.getLong("cinderella.tooltip.time"));
        // '|' breaks lines, an empty segment keeps an empty line, and a run of spaces collapses to
        // one.
        MessageCanvas m = new MessageCanvas("one  two|three||four");
        assertEquals("[one two, three, , four]", m.lines.toString());
        // 200 words wrap to more than five lines, none wider than 540 pixels.
        m.setText("word ".repeat(200));
        assertTrue(m.lineCount > 5);
        for (Object line : m.lines)
            assertTrue(m.fontMetrics.stringWidth((String) line) <= 540);
        m.setText("one|two");
        java.util.List<Integer> ys = new java.util.ArrayList<>();
        // This DebugGraphics subclass records only the baseline y of each drawString.
        java.awt.Graphics g = new javax.swing.DebugGraphics(new java.awt.image.BufferedImage(1, 1, 1).getGraphics()) {
            public void drawString(String s, int x, int y) { ys.add(y); }
        };
        // Centred: the gap above the first line equals the gap below the second, within one pixel.
        m.verticalAlign = 1;
        m.paint(g);
        assertEquals(ys.get(0) - m.fontMetrics.getAscent(), m.size.height - ys.get(1) - m.fontMetrics.getDescent(), 1);
        // Bottom-aligned: the second paint's last line (ys entry 3) ends its descent at the bottom
        // margin.
        m.verticalAlign = 2;
        m.paint(g);
        assertEquals(m.size.height - m.margins.bottom, ys.get(3) + m.fontMetrics.getDescent());
    }

    @Test
    public void tooltipShowsAfterTheDelayAndHides() throws Exception {
        AppFrame.mainFrame = new Frame();
        // The tooltip opens only after the 50 ms timer. Polling allows up to 2 seconds each way,
        // and null text hides the tooltip at the next move.
        TooltipManager.timer.delay = 50;
        TooltipManager.setLocation(new Point(10, 10));
        TooltipManager.setText("A = (0, 0)");
        assertFalse(TooltipManager.window.isVisible());
        for (int i = 0; i < 40 && !TooltipManager.window.isVisible(); i++)
            Thread.sleep(50);
        assertTrue(TooltipManager.window.isVisible());
        assertEquals("A = (0, 0)", TooltipManager.tooltip.text);
        TooltipManager.setText(null);
        TooltipManager.setLocation(new Point(20, 20));
        for (int i = 0; i < 40 && TooltipManager.visible; i++)
            Thread.sleep(50);
        assertFalse(TooltipManager.window.isVisible());
    }

    @Test
    public void popupMenuSetsVisibility() throws Exception {
        Cindy c = load("A = FreePoint(0,0,1); B = FreePoint(4,2,1); M = EuclideanMid(A,B);");
        PGElement m = c.program.findByName("M");
        // The menu title is the element's definition, its first item the value and its second a
        // VisibilityMenu; "half" sets visibility 5 and "none" hides the element.
        PopupMenu menu = m.view.createPopupMenu();
        assertEquals("M=EuclideanMid(A,B)", menu.getLabel());
        assertEquals("M = (2, 1)", menu.getItem(0).getLabel());
        VisibilityMenu visibility = (VisibilityMenu) menu.getItem(1);
        assertEquals("Half", visibility.getItem(1).getLabel());
        visibility.actionPerformed(new ActionEvent(visibility, ActionEvent.ACTION_PERFORMED, "half"));
        assertEquals(5, m.appearance.visibility);
        visibility.actionPerformed(new ActionEvent(visibility, ActionEvent.ACTION_PERFORMED, "none"));
        assertFalse(m.appearance.visible);
    }

    @Test
    public void windowsCloseByMode() {
        Frame f = new Frame();
        f.setVisible(true);
        // Mode 2 only hides the window, while the no-argument handler disposes of it.
        new WindowCloseHandler(2).windowClosing(new WindowEvent(f, WindowEvent.WINDOW_CLOSING));
        assertFalse(f.isVisible());
        assertTrue(f.isDisplayable());
        new WindowCloseHandler().windowClosing(new WindowEvent(f, WindowEvent.WINDOW_CLOSING));
        assertFalse(f.isDisplayable());
    }

    @Test
    public void killProcessesAndTokens() throws Exception {
        Cindy c = new Cindy();
        // Needs a sleep command on the system; killProcesses must end it well within 5 seconds.
        Process p = new ProcessBuilder("sleep", "30").start();
        c.processes.addElement(p);
        c.killProcesses();
        assertTrue(p.waitFor(5, TimeUnit.SECONDS));
        InputDecoder d = new InputDecoder(new ByteArrayInputStream("A =\n 1.5;".getBytes()));
        assertEquals("[\"A\",type:<-3>,line:1]", d.nextToken().toString());
        d.nextToken();
        assertEquals("[\"1.5\",type:<-2>,line:2]", d.nextToken().toString());
    }
}
