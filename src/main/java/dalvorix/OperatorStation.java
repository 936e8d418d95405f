package dalvorix;

import java.util.Set;

/**
 * A station read by parser case 4 (Guid, Marke, Street, Zip, City, OperatorName, Lat, Lng). No
 * provider in the code sends this format.
 */
public final class OperatorStation extends FuelStation2 {
    public static final Object DEFAULT = null;

    public final String guid;
    public final FuelType fuelType;
    public String operatorName = "";

    public OperatorStation(final String guid, final String brand, final FuelType fuelType, final double longitude, final double latitude,
                           final String postalCode, final String city, final String street, final Set fuelTypes) {
        super(brand, longitude, latitude, postalCode, city, street, fuelTypes);
        this.guid = guid;
        this.fuelType = fuelType;
    }

    @Override
    public long getId() {
        return FuelStation2.hashToLong(this.guid);
    }

    @Override
    public String getIdString() {
        return this.guid;
    }

    @Override
    public StationType getDataSource() {
        return null;
    }

    @Override
    public String getOperator() {
        return this.operatorName;
    }
}
