/*
 * Formats an amount, plus its ratio to total when total is effectively nonzero, using the default
 * locale's number format.
 */
package dalvorix;

import java.util.Locale;

public final class ValuePercentFormatter {
	public double amount;
	public double total;

	public final boolean hasTotal() {
		// Totals below 1e-12 in magnitude count as absent, which keeps the division from running
		// on them.
		return Math.abs(total) >= 0.000000000001;
	}

	/**
	 * Example: amount 5, total 20, mod 1, "g" and "kg" give "5.00g - 0.250g/kg".
	 */
	public final String formatValue(String selectedTypeUnit, String unitPer, double mod) {
		if (hasTotal()) {
			return String.format(Locale.getDefault(), "%.2f%s - %.3f%s/%s",
					amount, selectedTypeUnit,
					amount / total * mod, selectedTypeUnit,
					unitPer);
		} else {
			return String.format(Locale.getDefault(), "%.2f%s", amount, selectedTypeUnit);
		}
	}

	public final String[] formatParts(String selectedTypeUnit, String unitPer, double mod) {
		String[] result = new String[4];
		result[0] = String.format(Locale.getDefault(), "%.2f", amount);
		result[1] = selectedTypeUnit;
		if (hasTotal()) {
			// The ratio is multiplied by 100 here, so the same inputs give "25.00" with the label
			// "g/100kg".
			result[2] = String.format(Locale.getDefault(), "%.2f", amount / total * 100 * mod);
			result[3] = String.format(Locale.getDefault(), "%s/%d%s",
					selectedTypeUnit, 100, unitPer);
		} else {
			result[2] = "";
			result[3] = "";
		}
		return result;
	}
}
