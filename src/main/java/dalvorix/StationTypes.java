package dalvorix;

/**
 * The data sources of the stations whose details come from a national or brand site.
 */
public final class StationTypes {
    public static final ProviderInfo AVIA = ProviderInfo.create("Avia", "https://www.avia.de/", null);
    public static final ProviderInfo INA = ProviderInfo.create("INA", "https://www.ina.hr/trazilica-benzinskih-postaja/", null);
    public static final ProviderInfo ITALIAN = ProviderInfo.create("MIMIT", "https://carburanti.mise.gov.it/", null);
    public static final ProviderInfo PETROL = ProviderInfo.create("Petrol", "https://www.petrol.si/prodajna-mesta", null);

    private StationTypes() {
    }
}
