/*
 * Subinterface that adds nothing, so implementers take ConstructionHandler's callbacks and
 * acceptance filter unchanged.
 */
package unnamed;

public interface ConstructionListener extends ConstructionHandler {

}
