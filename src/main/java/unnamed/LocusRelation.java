/*
 * Relation that checks whether two inputs stay equal and renders the outcome as localized text.
 * holds starts true, and compute ANDs in isEqualTo only when both inputs are certain. determined
 * latches once that happens, and createElements resets both. setPair also records whichever input
 * is a PGLocus.
 */
package unnamed;

import de.telnetec.geometry.PGElement;
import de.telnetec.geometry.PGLocus;

import java.util.StringTokenizer;

public class LocusRelation extends RelationBase {

   // localization
   
    private final String localize(String s) {

        // The named input becomes $A; if inputs[0] has no name, inputs[1] takes that role even
        // when it is unnamed too.
        int i = (inputs[0].name!=null) ? 0 : 1;
        
        PGElement a = inputs[i]; 
        PGElement b = inputs[1-i];

        // replace $A and $B
        s = ModeNames.getText(s);
                
        // build result buffer
        StringTokenizer t = 
           new StringTokenizer(s, " .,!?", true);
            
        StringBuffer buffer = new StringBuffer(s.length()+20);
            
        // Delimiters pass through unchanged, and only whole tokens $A and $B are swapped for
        // element text.
        while (t.hasMoreTokens()) {
            String token = t.nextToken();
            if (token.equals("$A")) {
               token = a.toString();
            } else if (token.equals("$B")) {
               token = b.toString();
            }
            
            buffer.append(token);            
        }
        
        return buffer.toString();
    }
    
    public final String toString() {
        String s;
        
        // The null check on outputs[0] below lets toString run before createElements without
        // failing.
        if (!determined) {
           s = "unsure";
        } else
        if (outputs[0]!=null && !((IncidenceElement)outputs[0]).result.holds) {
           s = "differs"; 
        } else
        if (inputs[0].name == null || inputs[1].name == null) {
           s = "known";
        } else s = "equals";
            
        return localize(s);
    }
        
    public final void setPair(ElementList foundElements) {
            
        setElements(new PGElement[] {
            (PGElement)foundElements.elementAt(0),
            (PGElement)foundElements.elementAt(1)
        });
        
        // If both elements are loci, locus ends up holding the second one.
        if (foundElements.elementAt(0) instanceof PGLocus) {
           locus = (PGLocus)foundElements.elementAt(0);
        }
        
        if (foundElements.elementAt(1) instanceof PGLocus) {
           locus = (PGLocus)foundElements.elementAt(1);
           
        }
        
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
        boolean reliable = 
           !inputs[0].isUncertain() && !inputs[1].isUncertain();
           
        determined = determined || reliable;
        
        // A single certain unequal step keeps holds false until createElements runs again.
        if (reliable) {
            
            ((IncidenceElement)outputs[0]).result.holds = 
                ((IncidenceElement)outputs[0]).result.holds &&
                 inputs[0].isEqualTo( inputs[1] );
                
        }
    }      
    
}
