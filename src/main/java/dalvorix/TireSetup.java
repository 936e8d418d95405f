package dalvorix;

/**
 * What decides a vehicle's tire positions (see TireEntry.getPositions).
 */
public interface TireSetup {
}
