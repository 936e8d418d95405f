/*
 * Loads the selected vehicle's refuelling or charging rows into a PriceChart and draws it at view
 * size. Price types give one point per row, paid divided by quantity. Consumption types pair
 * consecutive complete rows into quantity per 100 distance units. The scale detector changes the
 * chart's scaleRatio, and horizontal drags call scrollBy with the moved share of the width. The
 * view redraws only when one of these changes something.
 */
package dalvorix;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import at.mivania.android.dalvorix.R;
import at.mivania.android.dalvorix.gui.evaluation.ChartActivity;

/**
 * Full-screen line chart of one series of the selected vehicle. Types: 1 fuel unit price per
 * refuelling (weighted by volume), 2 fuel consumption per complete refuelling (weighted by
 * distance), 3 energy unit price per charging (weighted by kWh), 4 charging consumption per
 * complete charging (weighted by distance). Dragging pans, pinching zooms the time axis.
 */
public final class ChartView extends View {
    public static final int TYPE_FUEL_PRICE = 1;
    public static final int TYPE_FUEL_CONSUMPTION = 2;
    public static final int TYPE_ENERGY_PRICE = 3;
    public static final int TYPE_CHARGING_CONSUMPTION = 4;
    /** The type names of the "content" extra, in type order (type = index + 1). */
    public static final String[] TYPE_NAMES = {"FUEL_PRICE", "FUEL_CONSUMPTION", "ENERGY_PRICE", "CHARGING_CONSUMPTION"};
    /** The smallest visible share of the time range. */
    public static final double MIN_SCALE_RATIO = 0.02;

    public final int type;
    public final PriceChart chart;
    public final ScaleGestureDetector detector;
    public float lastX = Float.NaN;

    public ChartView(ChartActivity activity, int type) {
        super(activity);
        this.type = type;
        this.chart = buildChart(activity, type, Clock.getInstance().getSelectedVehicleId(), false);
        this.chart.darkTheme = (activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        this.detector = new ScaleGestureDetector(activity, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                // Spreading the fingers gives a factor above 1 and shrinks the visible share:
                // ratio 1.0 with factor 2 gives 0.5, and the result stays between 0.02 and 1.0.
                final double ratio = Math.max(MIN_SCALE_RATIO, Math.min(1.0, chart.scaleRatio / d.getScaleFactor()));
                if (ratio != chart.scaleRatio) {
                    chart.scaleRatio = ratio;
                    // keeps the window inside the data
                    chart.scrollBy(0.0f);
                    invalidate();
                }
                return true;
            }
        });
    }

    /**
     * The type of a name of TYPE_NAMES, 1-based; 0 for an unknown name.
     */
    public static int parseType(String name) {
        // Matching is exact and case-sensitive; a null name matches nothing, because equals
        // returns false.
        for (int i = 0; i < TYPE_NAMES.length; i++) {
            if (TYPE_NAMES[i].equals(name)) {
                return i + 1;
            }
        }
        return 0;
    }

    /**
     * Opens the chart of a type for the selected vehicle.
     */
    public static Intent intentFor(Context context, int type) {
        // type must be 1 to 4; any other value throws ArrayIndexOutOfBoundsException.
        return new Intent(context, ChartActivity.class).putExtra("content", TYPE_NAMES[type - 1]);
    }

    public static int titleOf(int type) {
        // Any type other than 2, 3 or 4, including 0, gets the fuel price title.
        switch (type) {
            case TYPE_FUEL_CONSUMPTION:
                return R.string.chartFuelConsumption;
            case TYPE_ENERGY_PRICE:
                return R.string.chartEnergyPrice;
            case TYPE_CHARGING_CONSUMPTION:
                return R.string.chartChargingConsumption;
            default:
                return R.string.chartFuelPrice;
        }
    }

    /**
     * Loads the series of the vehicle into a new chart, oldest point first.
     */
    public static PriceChart buildChart(Context context, int type, long vehicleId, boolean compact) {
        final PriceChart chart = new PriceChart(true, compact);
        chart.title = context.getString(titleOf(type));
        final FuelDatabase db = FuelDatabase.THE_INSTANCE;
        // Types 1 and 2 read refuellings, 3 and 4 chargings; types 1 and 3 are prices, 2 and 4
        // consumptions.
        final boolean fuel = type == TYPE_FUEL_PRICE || type == TYPE_FUEL_CONSUMPTION;
        final boolean price = type == TYPE_FUEL_PRICE || type == TYPE_ENERGY_PRICE;
        chart.decimalPlaces = price ? 2 : 1;
        // try-with-resources closes the cursor even when getColumnIndexOrThrow throws for a
        // missing column.
        try (Cursor cursor = fuel ? db.queryRefuelingsInRange(vehicleId, 1L, Long.MAX_VALUE - 1, false)
                : db.queryChargingsInRange(vehicleId, 1L, Long.MAX_VALUE - 1, false, false)) {
            // A negative startMileage means no complete row has been seen yet; quantitySince sums
            // the amounts added since the last complete row.
            double startMileage = -1.0;
            double quantitySince = 0.0;
            while (cursor.moveToNext()) {
                final long time = cursor.getLong(cursor.getColumnIndexOrThrow("tstamp"));
                final double mileage = cursor.getDouble(cursor.getColumnIndexOrThrow("mileage"));
                final double amount = cursor.getDouble(cursor.getColumnIndexOrThrow("consumption"));
                final double paid = cursor.getDouble(cursor.getColumnIndexOrThrow("price"));
                final boolean partial = cursor.getInt(cursor.getColumnIndexOrThrow("isPartial")) != 0;
                if (price) {
                    // Rows with no positive amount are skipped, which avoids dividing by zero.
                    // Fuel amounts are divided by the volume factor. Example: paid 60 for 40 gives
                    // a point of 1.5, weighted by 40.
                    if (amount > 0.0) {
                        final double quantity = fuel ? amount / UnitUtils.getVolumeFactor() : amount;
                        chart.addPoint(new PricePoint(paid / quantity, time, quantity));
                    }
                    continue;
                }
                // Rows before the first complete one, partial ones included, give no point; the
                // first complete row only sets the start, and its own amount is not counted.
                if (startMileage < 0.0) {
                    if (!partial) {
                        startMileage = mileage;
                        quantitySince = 0.0;
                    }
                    continue;
                }
                // Partial rows only add their amount; the next complete row closes the interval
                // with everything added since the start.
                quantitySince += amount;
                if (!partial) {
                    final double distance = mileage - startMileage;
                    // A mileage at or below the start gives no point, yet the start still moves to
                    // this row.
                    if (distance > 0.0) {
                        // quantity per 100 distance units of the user's unit
                        final double quantity = fuel ? quantitySince / UnitUtils.getVolumeFactor() : quantitySince;
                        final double userDistance = distance / UnitUtils.getDistanceFactor();
                        // Example with both factors 1: start 1000, then 20 partial and 15 complete
                        // at 1500, gives 100 * 35 / 500 = 7, weighted by 500.
                        chart.addPoint(new PricePoint(100.0 * quantity / userDistance, time, userDistance));
                    }
                    startMileage = mileage;
                    quantitySince = 0.0;
                }
            }
        }
        return chart;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        chart.draw(canvas, getWidth(), getHeight());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first, so a pinch is tracked while the drag state is
        // reset.
        detector.onTouchEvent(event);
        if (event.getPointerCount() > 1 || detector.isInProgress()) {
            // NaN ends the drag, so the first move after a pinch does not jump by the distance the
            // fingers travelled.
            lastX = Float.NaN;
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!Float.isNaN(lastX) && getWidth() > 0) {
                    // dragging to the right shows earlier points
                    if (chart.scrollBy(-(event.getX() - lastX) / getWidth())) {
                        invalidate();
                    }
                }
                // lastX updates even when nothing scrolled, so each move is measured from the
                // previous event.
                lastX = event.getX();
                return true;
            default:
                lastX = Float.NaN;
                return super.onTouchEvent(event);
        }
    }
}
