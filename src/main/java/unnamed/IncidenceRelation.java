/*
 * Relation that tracks whether a point and another element stay incident, and renders that state
 * as localized text. createElements resets the verdict to incident and undetermined. Each compute
 * that finds both inputs certain marks the verdict determined, and it can only change incident to
 * not incident. toString picks a message key from that state, and localize fills in the $POINT and
 * $LINE placeholders.
 */
package unnamed;

import de.telnetec.geometry.PGElement;
import de.telnetec.geometry.PGPoint;

import java.util.StringTokenizer;

/** A construction that computes whether a point is on a line or not.
 */
public class IncidenceRelation extends RelationBase {

    //localization
    private final String localize(String s) {
        
        // If inputs[0] is not a PGPoint, inputs[1] is taken as the point, so both input orders
        // give the same text.
        PGElement point, line;
        
        if (inputs[0] instanceof PGPoint) {
            point = inputs[0];
            line = inputs[1];
        } else {
            point = inputs[1];
            line = inputs[0];
        }
        
        s = ModeNames.getText(s);
        
        // build result buffer
        StringTokenizer t = 
            new StringTokenizer(s, " .,!?", true);
            
        StringBuffer buffer = new StringBuffer(s.length()+20);
            
        // Delimiters come back as tokens, so spaces and punctuation are copied through and only
        // whole-word placeholders are replaced.
        while (t.hasMoreTokens()) {
            String token = t.nextToken();
            if (token.equals("$POINT")) {
                token = point.toString();
            } else if (token.equals("$LINE")) {
                token = line.toString();
            }
            
            buffer.append(token);            
        }
        
        return buffer.toString();
    }
    
    public final boolean equals(Object o) {
        // Order-insensitive: (a,b) equals (b,a). Any object that is not an IncidenceRelation
        // differs.
        if (!(o instanceof IncidenceRelation))
            return false;
        ConstructionElement other = (IncidenceRelation)o;
        
        if ((other.inputs[0].equals(inputs[0]) && 
           other.inputs[1].equals(inputs[1])) || 
           
           (other.inputs[0].equals(inputs[1]) &&
            other.inputs[1].equals(inputs[0]))
            )              
        {
            return true;
        }
        return false;
    }
    
    public final String toString() {
        String s;
        
        if (!determined) {
            s = "unsureI";
        } else if (((IncidenceElement)outputs[0]).result.holds) {
                s = "incident";
        } else s = "notincident";
        
        return localize(s);
    }
        
    public final void setPair(ElementList foundElements) {
        setElements(new PGElement[] {
            (PGElement)foundElements.elementAt(0),
            (PGElement)foundElements.elementAt(1)
        });
    }
    
    public final PGElement[] createElements() {
        outputs= new PGElement[1];
        outputs[0] = new IncidenceElement();
        
        determined = false;
        outputs[0].definition = this;
        ((IncidenceElement)outputs[0]).result.holds = true;
        return outputs;
    }
    
    public final void compute() {
        
      boolean reliable = !inputs[0].isUncertain() && !inputs[1].isUncertain();
              
      // determined latches: once one compute sees both inputs certain, it stays true until
      // createElements resets it.
      determined = determined || reliable;
              
      // holds is ANDed, so a single certain non-incident step keeps it false, while uncertain
      // steps leave it as it was.
      if (reliable) {
          ((IncidenceElement)outputs[0]).result.holds = 
              ((IncidenceElement)outputs[0]).result.holds && 
               inputs[0].isIncidentWith( inputs[1] );
      }
    }     
}
