/*
 * Subclasses fill pointA and pointB, while checkA and checkB hold the previous outputs, copied in
 * by updateTargets or reset. getStepCount compares the two pairs, chooses kept or exchanged order,
 * and writes the points to the two PGFlat outputs through assignPoints. register and unregister
 * add and remove state and the check vectors in both registries.
 */
package unnamed;

import de.telnetec.geometry.PGFlat;
import de.telnetec.math.Vec;

/** Computes two output points and keeps their order stable between steps. */
abstract public class SwappableElement extends ConstructionElement 
{
   public Vec pointA = new Vec();
   public Vec pointB = new Vec();
   public Vec checkA = new Vec();
   public Vec checkB = new Vec();
   
   public ResultState state = new ResultState();
   
   public double tolerance = 3.0;
   
   /**
    * 0 sends pointA to outputs[0]; any other value sends pointB there.
    */
   public int swapped;
   
   public int getArity() {
      return 1;
   }
   

   final public void dump() {
      super.dump();
      System.err.println(""+pointA+" -Out- "+pointB);
      if ((outputs[0] instanceof PGFlat) &&
          (outputs[1] instanceof PGFlat)) {
          System.err.println(""+((PGFlat)outputs[0]).coordinates+" -Output- "+((PGFlat)outputs[1]).coordinates);
      }
      System.err.println(""+checkA+" -Check- "+checkB);
   }
    
   public void register() {
      super.register();
      Registries.primary.add(state);
      Registries.primary.add(checkA);
      Registries.primary.add(checkB);
      Registries.secondary.add(state);
      Registries.secondary.add(checkA);
      Registries.secondary.add(checkB);
    }
                        
   public void unregister() {
   super.unregister();
      Registries.primary.remove(state);
      Registries.primary.remove(checkA);
      Registries.primary.remove(checkB);
      Registries.secondary.remove(state);
      Registries.secondary.remove(checkA);
      Registries.secondary.remove(checkB);
    }

   public void updateTargets() {
      checkA.set( ((PGFlat)outputs[0]).coordinates );
      checkB.set( ((PGFlat)outputs[1]).coordinates );
   }
   
   /**
    * Re-bases the checks on the current points in the current swap order, so the next comparison
    * starts from them.
    */
   public void reset() {
       if (swapped == 0) {
           checkA.set(pointA);
           checkB.set(pointB);
       } else {
           checkA.set(pointB);
           checkB.set(pointA);
       }
   }
   
   public void assignPoints() {
       if (swapped == 0) {
            ((PGFlat)outputs[0]).coordinates.set(pointA);
            ((PGFlat)outputs[1]).coordinates.set(pointB);
       } else {
            ((PGFlat)outputs[0]).coordinates.set(pointB); 
            ((PGFlat)outputs[1]).coordinates.set(pointA); 
       }
   }  
         
   public int getStepCount() {
       double d   = pointA.distance( pointB );
       double dA1 = checkA.distance( pointA );
       double dA2 = checkA.distance( pointB );
       double dB1 = checkB.distance( pointA );
       double dB2 = checkB.distance( pointB );
       double hA  = checkA.distance( checkB );
       
       boolean sA = hA > 1e-06;
       
       // see if kept
       if (hA/tolerance > dA1+dB2 &&
           d /tolerance > dA1+dB2 ) {
           // Kept order requires the same-order check distances to be smaller than both spreads
           // divided by tolerance: with tolerance 3, d=6, hA=6 and dA1=dB2=0.5, 1 < 2 holds.
           swapped = 0;
           assignPoints();
           return state.status;
       }
       
       // see if swapped
       if (hA /tolerance > dA2+dB1 &&
           d /tolerance > dA2+dB1) {
           swapped = 1;
           assignPoints();
           return state.status;
       }

       // the two points coincide
       if (d < 1e-05) {
           if (sA) {
               state.status = 2;
               assignPoints();
               return state.status;
           } else {
               assignPoints();
               return state.status;
            }
       } 
       
       // Otherwise, with distinct checks, status+1 is returned and the outputs are left unchanged;
       // once status is 2, the points are assigned instead.
       if (sA  && state.status != 2) 
           return state.status+1;
       
       assignPoints();
       return state.status;
   }
                         
   public final void resetState() {
      state.status = 0;
   }   
}
