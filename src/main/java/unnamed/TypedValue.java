package unnamed;

import de.telnetec.geometry.PGConic;
import de.telnetec.geometry.PGElement;
import de.telnetec.geometry.PGFlat;
import de.telnetec.math.Complex;
import de.telnetec.math.Vec;

/**
   Tags a generic object with a type code, representing
   the type of the object.
   
*/
public class TypedValue {
   // 0 plain object, 1 vector, 2 expression, 3 complex, 4 element, 5 construction
   public int type;
   public Object value;
   
   /**
    * Casts by type code; a value that does not match its code throws ClassCastException. Type 0
    * needs a non-null value; type 2 always prints [].
    */
   public final String toString() {
     
      switch (type) {
         case 0:
            return value.toString();
            
         case 1:
            return ((Vec)value).format();
            
         case 2:
            return "[]";
            
         case 3:
            return ((Complex)value).format();

         case 4:
            return ((PGElement)value).describe();
            
         case 5:
            ConstructionElement elem = 
                   (ConstructionElement)value;
            return ""+elem.getTypeName()+"("+elem.getArgumentString()+")";
         
         default:
            return "";
      }   
   }
   
   
   /**
    * Coordinates, matrices and marked data are all wrapped as type 0, so they print via their own
    * toString. Any other element kind gives null.
    */
   public static TypedValue wrapGeometry(PGElement elem) {
      
     if (elem instanceof PGFlat) {
        return new TypedValue(0, 
                              ((PGFlat)elem).coordinates);
     }
     
     if (elem instanceof PGConic) {
        return new TypedValue(0, 
                              ((PGConic)elem).conicShape);
     }
     
     if (elem instanceof MarkedElement) {
        return new TypedValue(0, 
                              ((MarkedElement)elem).data);
     }
   
     
        return null;
   }
   
   public static TypedValue wrapConstruction(ConstructionElement elem) {
      
     // The check fails only for null, so null input returns null.
     if (elem instanceof ConstructionElement) {
        return new TypedValue(5, 
                              elem);
     }  else return null;
      
   }
   
   public static TypedValue wrapElement(PGElement elem) {
      
     // The check fails only for null, so null input returns null.
     if (elem instanceof PGElement) {
        return new TypedValue(4, 
                              elem);
     }  else return null;
      
   }
   
   
   public TypedValue(int type, Object value) {
      this.type = type;
      this.value = value;
   }
}
