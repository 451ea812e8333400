/*
 * Construction element with a single point output that follows a shared mouse listener. attach
 * must run before anything else, because it binds the construction, its cindy and that listener.
 * createElements then builds the point. Each compute drives the listener to the point's screen
 * position and copies back its position. isActive, getElement, getPoint and checkState all
 * delegate to the listener.
 */
package unnamed;

import de.telnetec.Cindy;
import de.telnetec.geometry.PGElement;
import de.telnetec.geometry.PGPoint;
import de.telnetec.math.Vec;

import java.awt.Point;

public final class DraggablePoint extends ConstructionElement 
{

   public PGPoint point; 
   public transient CindyListener helper;
   public transient Cindy cindy;
   public Construction context;
   public Point mousePoint = new Point();
      
   public final boolean isActive() { return helper.isActive(); }
   
   public final PGElement getElement() { return helper.getElement(); }
   
   public final PGPoint getPoint() { return helper.getPoint(); }
   
   public final void compute() {

      context.toScreen(point.coordinates, mousePoint);

      cindy.program.tracker.clear();
      
      helper.moveTo(context, mousePoint.x, mousePoint.y);
      
      helper.setTracking(true);   
      
      point.coordinates.set( helper.getPosition() );
            
      point.coordinates.normalize();
   }

   public final void setPosition(Vec c) {           
       point.coordinates.set( c );
   }
   
   public final PGElement[] createElements() {
      // outputs is replaced on each call, so point always refers to the newest output, and that
      // output's definition is this element.
      outputs = new PGElement[1];
      outputs[0] = new PGPoint();
      outputs[0].definition = this;       
      point = (PGPoint)outputs[0];
      return outputs;
   }   
  
   public final boolean checkState() { 
      return helper.checkState();
   }      
   
   public DraggablePoint() {
      super();        
   }
   
   public final void attach(Construction context) {
      this.context = context;
      cindy = this.context.cindy;
      helper = cindy.listener;
   }

}
