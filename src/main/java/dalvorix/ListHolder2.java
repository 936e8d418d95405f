/*
 * Declares the station view shared by the lists, the details page and the favorites. It builds on
 * PriceRequest and adds the station's source and ids, display texts, icon, hours, payment and
 * service lists, contact and address fields, and service-mode flags. Fuel availability is asked
 * per FuelType.
 */
package dalvorix;

import android.graphics.drawable.Drawable;

import java.util.List;

/**
 * A gas station as the lists, the details page and the favorites show it.
 */
public interface ListHolder2 extends PriceRequest {
    StationType getDataSource();

    String getSourceId();

    String getNamespace();

    String getLabel();

    String getBrand();

    Drawable getIcon();

    FuelWrapper getOpeningHours();

    List getPaymentOptions();

    List getServices();

    String getServiceText();

    String getOperator();

    String getAddress();

    String getUrl();

    String getPhone();

    String getFax();

    String getMail();

    String getCountry();

    String getRegion();

    boolean isService();

    boolean isSelfService();

    boolean isAutomat();

    boolean isAvailable(FuelType fuelType);

    ListHolder2 getStation();
}
