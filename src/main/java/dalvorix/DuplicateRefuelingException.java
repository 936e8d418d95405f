package dalvorix;

import android.content.Context;

import at.mivania.android.dalvorix.R;

/**
 * Thrown by FuelDatabase.saveRefueling when the mileage does not lie between the mileages of the
 * previous and the following refueling.
 */
public final class DuplicateRefuelingException extends Exception {
    public DuplicateRefuelingException(Context context) {
        super(context.getString(R.string.mileageMustLieBetweenNeighbours));
    }
}
