/*
 * Popup submenu offering three visibility levels for one element. Each item carries a fixed action
 * command, which actionPerformed maps to visibility 9, 5 or 0 before refreshing the element's
 * canvas. Element.color turns those levels into alpha 255, 141 or 0.
 */
package unnamed;

import de.telnetec.geometry.PGElement;

import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Menu to control the visibility of an element.
 */
public class VisibilityMenu extends PopupMenu implements ActionListener
{
    public PGElement element;

    // implementation of ActionListener     
    public final void actionPerformed(ActionEvent e) {
       String cmd = e.getActionCommand();
       
       if (cmd.equals("full")) {
           element.appearance.setVisibility( 9 );
           element.cindy.canvas.refresh(); 
       }
       if (cmd.equals("half")) { 
           element.appearance.setVisibility( 5 );
           element.cindy.canvas.refresh();
       }
       if (cmd.equals("none")) { 
           element.appearance.setVisibility( 0 ); 
           element.cindy.canvas.refresh();
       }
    }
    
    public VisibilityMenu(PGElement element) {
        
        super(ModeNames.getTitle("visibility"));

        MenuItem item;

        // "visibility"+9 concatenates to the key "visibility9", the same form as the literal
        // "visibility0" below.
        item = new MenuItem(ModeNames.getLabel("visibility"+9));
        item.setActionCommand("full");
        item.addActionListener(this);
        add(item);

        item = new MenuItem(ModeNames.getLabel("visibility"+5));
        item.setActionCommand("half");
        item.addActionListener(this);
        add(item);
        
        item = new MenuItem(ModeNames.getLabel("visibility0"));
        item.setActionCommand("none");
        item.addActionListener(this);
        add(item);
        
        // element is read only inside actionPerformed, so setting it after the items are added
        // still comes before any click.
        this.element = element;
    }
}
