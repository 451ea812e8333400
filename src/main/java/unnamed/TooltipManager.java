/*
 * Static holder for the single tooltip window and its timer thread, which the static initializer
 * starts when the class loads. setText and setLocation record a request and ask the timer to show
 * it after its delay. The timer then calls showTooltip and hideTooltip, which are synchronized
 * with each other. A null text schedules a hide, and each shown tooltip schedules its own hide
 * after five delays.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;

public class TooltipManager {

        public static String text=null;
        public static Window window = new Window(AppFrame.mainFrame);
        public static Tooltip tooltip = new Tooltip();
        public static Point location;
        public static TooltipTimer timer = new TooltipTimer();
    
        public static boolean visible = false;
    
        public static Dimension screenSize;   
        static {
            window.add(tooltip);
            timer.start();
            
            screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        }
        
        public static synchronized void hideTooltip() {
            window.setVisible(false);
            window.removeNotify();
            visible = false;
        }
        
        public static synchronized void showTooltip() {
            // location must already be set through setLocation, because it is read and shifted
            // below.
            if (text!=null) {
                tooltip.setText(text);
                window.setLocation(location);
                
                if (!visible) window.setSize(1,1);
                
                window.pack();
                Rectangle bounds = window.getBounds();
                // location is the caller's Point, not a copy, so these shifts change that object:
                // passing the right edge moves the tooltip left by its width, and passing the
                // bottom moves it up a fixed 100 px.
                if (bounds.width+location.x>screenSize.width) {
                    location.x -= bounds.width;
                }
                if (bounds.height+location.y>screenSize.height) {
                    location.y -= 100;
                }        
            
                window.setLocation(location);
                window.setVisible(true);
                window.toFront();
                             
                timer.scheduleHide(5);
                
                visible = true;
            }
        }       
    
        public static void setText(String text) {
            TooltipManager.text = text;
            
            if (text==null) timer.scheduleHide(0.3);
            else
            if (visible) showTooltip();
            else timer.scheduleShow();
        }
    
        public static void setLocation(Point location) {
            TooltipManager.location = location;
            timer.scheduleShow();
        }

        public static void cancelPendingShow() {
            timer.showPending = false;
        }

        public static void scheduleShow() {
            timer.scheduleShow();
        }
}
