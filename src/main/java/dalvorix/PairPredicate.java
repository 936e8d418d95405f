package dalvorix;

import java.util.ArrayList;

/**
 * Condition tested on two lists.
 */
public interface PairPredicate {
	/**
	 * @param row1 the first list
	 * @param row2 the second list
	 * @return <code>true</code> if the tested condition is satisfied.
	 */
	boolean matches(ArrayList row1, ArrayList row2);
}
