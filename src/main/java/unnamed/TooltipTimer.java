/*
 * Polling thread that fires pending tooltip show and hide requests. Each schedule call sets a
 * deadline and a pending flag, and run clears the flag as it calls TooltipManager. The thread
 * wakes every 300 ms, so deadlines are met only to that step. Interrupting the thread ends the
 * loop.
 */
package unnamed;

public class TooltipTimer extends Thread {

   public boolean showPending = false;
   public boolean hidePending = false;
   public long delay,showDeadline,hideDeadline;

   
   public TooltipTimer() {
      delay = 
         AppletRegistry.getLong("cinderella.tooltip.time");

   }
   
   public final void scheduleHide(double factor) {
      // With a delay of 1000 ms, factor 0.3 hides after 300 ms and factor 5 hides after 5000 ms.
      hideDeadline = System.currentTimeMillis()+ 
                     (long)( delay*factor );
      hidePending = true;
   }
   
   public final void scheduleShow() {
      showDeadline = System.currentTimeMillis()+delay;
      showPending = true;
      // A new show request cancels any pending hide, unless the text was cleared.
      if (TooltipManager.text != null) hidePending = false;
   }
   
   public final void run() {  
      try {
         while(true) {
            Thread.sleep(300);
 
            if (showPending) {
               if (System.currentTimeMillis()>showDeadline) {
                  // With a zero delay, shows never fire and the request stays pending.
                  if (delay!=0) {
                     showPending = false;
                     TooltipManager.showTooltip();
                  }
               }                  
            }
         
            if (hidePending){ 
               if (System.currentTimeMillis()>hideDeadline) {
                  TooltipManager.hideTooltip();
                  hidePending = false;
               }
            }
            
         
         }
      } catch (InterruptedException e) {

      }      
   }
}
