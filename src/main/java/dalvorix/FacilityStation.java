/*
 * A station built from the five-column facility format, adding to the base station an id, a fuel
 * type, an operator, opening hours, payment methods, phone, fax and services. Phone, fax and
 * services fall back to an empty string or EMPTY_LIST while unset, and getDataSource always
 * returns null.
 */
package dalvorix;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * A station read by parser case 0 (facilityID, facilityTitle, addressData, contactData,
 * optionalData). No provider in the code sends this format.
 */
public final class FacilityStation extends FuelStation2 {
    public static final String[] COLUMNS = {"facilityID", "facilityTitle", "addressData", "contactData", "optionalData"};

    public final long id;
    public final FuelType fuelType;
    /**
     * Starts empty, so getOperator returns "" until an operator is set.
     */
    public String owner = "";
    public FuelWrapper openingHours;
    /**
     * Filled in place; getPaymentOptions returns this same list, so callers see entries added
     * later.
     */
    public final ArrayList paymentMethods = new ArrayList();
    public String phone;
    public String fax;
    public List services;

    public FacilityStation(final long id, final FuelType fuelType, final String title, final double longitude, final double latitude,
                           final String postalCode, final String city, final String street, final Set fuelTypes) {
        // The base constructor takes longitude before latitude, the same order this constructor
        // receives them in.
        super(title, longitude, latitude, postalCode, city, street, fuelTypes);
        this.id = id;
        this.fuelType = fuelType;
    }

    @Override
    public long getId() {
        return this.id;
    }

    @Override
    public StationType getDataSource() {
        return null;
    }

    @Override
    public String getOperator() {
        return this.owner;
    }

    @Override
    public FuelWrapper getOpeningHours() {
        return this.openingHours;
    }

    @Override
    public List getPaymentOptions() {
        return this.paymentMethods;
    }

    @Override
    public String getPhone() {
        return this.phone != null ? this.phone : "";
    }

    @Override
    public String getFax() {
        return this.fax != null ? this.fax : "";
    }

    @Override
    public List getServices() {
        return this.services != null ? this.services : EMPTY_LIST;
    }
}
