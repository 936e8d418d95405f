/*
 * Holds a station's contact details, payment methods, service flags and opening hours on top of
 * FuelStation2. The base class gets the name, coordinates, address and fuel types. Each getter
 * override returns one of these fields. The reader fills the public fields after construction. The
 * text fields start empty rather than null.
 */
package dalvorix;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * A station read from the Austrian fuel price API (E-Control) by TaskWrapper kind 8: contact data,
 * payment methods, service flags and opening hours as the API delivers them.
 */
public final class ApiStation extends FuelStation2 {
    public final long id;
    public String phone = "";
    public String fax = "";
    public String mail = "";
    public String website = "";
    /**
     * The getter returns this same list, so any change a caller makes to it shows in the station.
     */
    public final ArrayList paymentMethods = new ArrayList();
    public String otherServices = "";
    public boolean service;
    public boolean selfService;
    public boolean unattended;
    public final FuelWrapper openingHours = new FuelWrapper(8);

    public ApiStation(final double longitude, final double latitude, final long id, final String name, final String postalCode, final String city, final String street, final Set<FuelType> fuelTypes) {
        // The base constructor takes the name first and then the longitude, an order different
        // from this constructor's parameters.
        super(name, longitude, latitude, postalCode, city, street, fuelTypes);
        this.id = id;
    }

    @Override
    public final long getId() {
        return this.id;
    }

    @Override
    public final StationType getDataSource() {
        // Every instance reports the same source, whatever its data.
        return AustriaProvider.SOURCE;
    }

    @Override
    public final String getPhone() {
        return this.phone;
    }

    @Override
    public final String getFax() {
        return this.fax;
    }

    @Override
    public final String getMail() {
        return this.mail;
    }

    @Override
    public final String getUrl() {
        return this.website;
    }

    @Override
    public final List getPaymentOptions() {
        return this.paymentMethods;
    }

    @Override
    public final String getServiceText() {
        return this.otherServices;
    }

    @Override
    public final boolean isService() {
        return this.service;
    }

    @Override
    public final boolean isSelfService() {
        return this.selfService;
    }

    @Override
    public final boolean isAutomat() {
        return this.unattended;
    }

    @Override
    public final FuelWrapper getOpeningHours() {
        return this.openingHours;
    }
}
