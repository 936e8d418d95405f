/*
 * An abstract holder of a DEFAULT_TYPE constant, set to 0 in its static initializer.
 */
package dalvorix;

public abstract class DefaultValues {
	public static final int DEFAULT_TYPE;

	static {
		DEFAULT_TYPE = 0;
		int baseValue = BaseValues.initial;
	}
}
