/*
 * Window listener that applies a close policy chosen by mode and refocuses a component when the
 * window is activated. The no-argument constructor picks mode 1, and a shared mode-2 instance is
 * built when the class loads.
 */
package unnamed;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

public class WindowCloseHandler extends WindowAdapter implements WindowListener {
   // 0 exits the program, 1 hides and disposes the window, 2 only hides it
   public int mode;
   public Component focusComponent;
   
   /**
    * The shared mode-2 instance; it hides the window without disposing it.
    */
   public static final WindowCloseHandler hideOnClose;
   
   static {
      hideOnClose = new WindowCloseHandler(2);
   }
   
   public final void windowClosing(WindowEvent e) { 
   
      // Any mode outside 0 to 2 leaves the window open.
      switch (mode) {
      case 0:
         System.exit(0);
         break;
      case 2:
         ((Window)e.getSource()).setVisible(false);
         break;
      case 1:
         ((Window)e.getSource()).setVisible(false);
         ((Window)e.getSource()).dispose();
         break;         
      }
     
   }

   /**
    * Each activation hands focus to focusComponent when one is set, which happens only through the
    * two-argument constructor or direct assignment.
    */
   public final void windowActivated(WindowEvent e) { 
      if (focusComponent!=null)
         focusComponent.requestFocus();
   }
   
   public WindowCloseHandler(int mode) {
      
      this.mode = mode;
   }
   
   public WindowCloseHandler(int mode, Component comp) {
      this.mode = mode;
      focusComponent = comp;
   }
   
   public WindowCloseHandler() {
      mode = 1;
   }

}
