package dalvorix;

/**
 * An entry that carries its distance from the search location.
 */
public class DistanceEntry {

    public double distance;
}
