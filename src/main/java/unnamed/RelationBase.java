/*
 * Base for relation elements, holding the determined latch and an optional locus.
 */
package unnamed;

import de.telnetec.geometry.PGLocus;

public abstract class RelationBase extends ConstructionElement {

      public boolean determined = false;
      
      public PGLocus locus;
      
}
