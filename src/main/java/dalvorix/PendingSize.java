/*
 * Records each pair of inputs and copies them into resolvedFirst and resolvedSecond, in reverse
 * order when swapped is set. An input equal to Integer.MIN_VALUE leaves its target unchanged. For
 * example, with swapped set, update(10, Integer.MIN_VALUE) keeps resolvedFirst and sets
 * resolvedSecond to 10.
 */
package dalvorix;

/**
 * Holds a pair of input values and resolves them into a first and second value, swapped if requested.
 */
public final class PendingSize {
    public int firstInput;
    public int secondInput;
    public boolean hasInput;
    public boolean swapped;
    public int resolvedFirst;
    public int resolvedSecond;
    public int spare1;
    public int spare2;
    
    public final void update(final int firstValue, final int secondValue)
    {
        int tmpFirstValue = firstValue;
        int tmpSecondValue = secondValue;
        // The raw inputs and hasInput are recorded before any MIN_VALUE check, so they always
        // reflect the latest call.
        firstInput = tmpFirstValue;
        secondInput = tmpSecondValue;
        hasInput = true;
        if (swapped) {
            if (tmpSecondValue != Integer.MIN_VALUE) {
                resolvedFirst = tmpSecondValue;
            }
            if (tmpFirstValue == Integer.MIN_VALUE) return;
            resolvedSecond = tmpFirstValue;
        } else {
            if (tmpFirstValue != Integer.MIN_VALUE) {
                resolvedFirst = tmpFirstValue;
            }
            if (tmpSecondValue == Integer.MIN_VALUE) return;
            resolvedSecond = tmpSecondValue;
        }
    }
}
