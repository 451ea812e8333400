/*
 * Checked exception that carries a distance, which toString reports as "Distance is " followed by
 * the value.
 */
package unnamed;

public class DistanceException extends Exception 
{
    public double distance;
    
    public final String toString() {
        return "Distance is "+distance;
    }            
    
    public DistanceException(double e) {
        distance = e;           
    }   
}
