/*
 * Derives the inherited pointA and pointB from pivot and direction: direction is loaded into temp
 * and wrapped around pivot, and the result is combined with temp and split in two.
 */
package unnamed;

import de.telnetec.math.Vec;

abstract public class AbstractTransform extends SwappableElement 
{
   public Expression pivot;
   
   public Vec direction;
   
   public Expression result = new Expression();
   public Expression temp   = new Expression();
   
   public AbstractTransform() {
      super();
   }
   
   public void compute() {

      temp.setFrom( direction ); 
    
      result.set( temp ).transpose().multiply( pivot ).multiply( temp );

      result.combine( temp );

      result.splitInto( pointA, pointB );
      
      // Each output takes flags from both inputs.
      pointA.updateFlags( pivot.flags | direction.flags);
      pointB.updateFlags( pivot.flags | direction.flags);
   }

}
