/*
 * Orders fuel stations for one fuel type and reference point. Mode 0 sorts by distance, then
 * price, then coordinates and id; any other mode sorts by price, then distance, then coordinates
 * and id. Every path casts its arguments to FuelStation2, so other ListHolder2 types throw
 * ClassCastException.
 */
package dalvorix;

import java.util.Comparator;

public final class StationComparator implements Comparator

{

    public final int mode;
    public final FuelType fuelType;
    public final double latitude;
    public final double longitude;

    public StationComparator(FuelType fuelType, double latitude, double longitude, int mode)
    {
        this.mode = mode;
        this.fuelType = fuelType;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Breaks ties on longitude, then latitude, then id, so two stations at the same spot still get
     * a stable order.
     */
    public static final int compareByLocation(ListHolder2 f, ListHolder2 s) {
        FuelStation2 a = (FuelStation2) f;
        FuelStation2 b = (FuelStation2) s;

        int result = Double.compare(a.longitude, b.longitude);
        if (result != 0) {
            return result;
        } else {
            result = Double.compare(a.latitude, b.latitude);
            if (result != 0) {
                return result;
            } else {
                return Long.compare(f.getId(), s.getId());
            }
        }
    }

    /**
     * Stations lacking a price sort after priced ones, and only the sign of FuelPrice.compareTo is
     * kept; for example, a priced station against an unpriced one returns -5, so the priced
     * station comes first.
     */
    public final int compareByFuelPrice(ListHolder2 f, ListHolder2 s) {
        FuelStation2 a = (FuelStation2) f;
        FuelStation2 b = (FuelStation2) s;

        FuelType fuelType = this.fuelType;
        FuelPrice fp1 = a.getPrice(fuelType);
        FuelPrice fp2 = b.getPrice(fuelType);
        if (fp1 == null && fp2 == null) {
            return 0;
        } else if (fp1 == null) {
            return 5;
        } else if (fp2 == null) {
            return -5;
        } else {
            int result = fp1.compareTo(fp2);
            if (result > 0) {
                return 4;
            } else if (result < 0) {
                return -4;
            } else {
                return 0;
            }
        }
    }


    @Override
         public final int compare(Object first, Object second) {

    switch (mode)
        {
        case 0:
        {
            ListHolder2 f = (ListHolder2) first;
            ListHolder2 s = (ListHolder2) second;
            FuelStation2 a = (FuelStation2) f;
            FuelStation2 b = (FuelStation2) s;

            double latitude = this.latitude;
            double longitude = this.longitude;
            // Both stations measure distance to the same stored point, so equal distances fall
            // through to price and then location.
            int result = Double.compare(a.distanceTo(longitude, latitude), b.distanceTo(longitude, latitude));
            if (result == 0) {
                result = this.compareByFuelPrice(f, s);
                if (result == 0) {
                    result = compareByLocation(f, s);
                }
            }
            return result;
        }
        default:
        {
            ListHolder2 f = (ListHolder2) first;
            ListHolder2 s = (ListHolder2) second;
            // Equal prices, including two missing prices, fall through to distance and then
            // location.
            int result = compareByFuelPrice(f, s);
            if (result == 0) {
                FuelStation2 a = (FuelStation2) f;
                FuelStation2 b = (FuelStation2) s;
                double latitude = this.latitude;
                double longitude = this.longitude;
                result = Double.compare(a.distanceTo(longitude, latitude), b.distanceTo(longitude, latitude));
                if (result == 0) {
                    result = compareByLocation(f, s);
                }
            }
            return result;
        }
        }
    }
    }
