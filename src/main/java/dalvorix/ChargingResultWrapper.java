/*
 * Passes a ContextHolderBase to the ContextWrapper2 constructor and adds nothing else.
 */
package dalvorix;

public final class ChargingResultWrapper extends ContextWrapper2 {

	public ChargingResultWrapper(final ContextHolderBase base) {
		super(base);
	}
}
