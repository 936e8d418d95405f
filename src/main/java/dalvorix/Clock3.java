/*
 * Declares a time source whose now method returns a long reading.
 */
package dalvorix;

public interface Clock3 extends EnergyStatistics {
  
  long now();
}
