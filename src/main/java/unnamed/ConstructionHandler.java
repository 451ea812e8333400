package unnamed;

import de.telnetec.geometry.PGElement;
import de.telnetec.math.Complex;
import de.telnetec.math.Vec;

/** Callback interface for construction input.
 */
 public interface ConstructionHandler {


   void onBegin();
   
   void onFinish();

   /**
    * The cursor position arrives as a Complex value.
    */
   void onPoint(Complex cursor);

   void onReset();
   
   /**
    * The moved element is passed together with its new position.
    */
   void onElementMoved(PGElement element, Vec position);
   
   /** A filter to select which constructions will be accepted.
    */
   boolean accepts(ConstructionElement ce);
      

}
