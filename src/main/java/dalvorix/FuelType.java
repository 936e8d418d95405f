/*
 * Lists the fuel types, each with a display text that getDisplayName, getLabel and toString all
 * return unchanged.
 */
package dalvorix;

/**
 * The fuel types the station finders know. The order is fixed: providers switch on ordinal().
 */
public enum FuelType {
    /**
     * Add new constants only after BIODIESEL, because inserting or reordering them shifts the
     * ordinal of every later constant.
     */
    DIESEL("Diesel"),
    SUPER95("Super 95"),
    AUTOGASLPG("Autogas (LPG)"),
    SUPER98("Super 98"),
    PREMIUMSUPER("Premium Super"),
    PREMIUMDIESEL("Premium Diesel"),
    SUPER95E10("Super 95 E10"),
    LKWDIESEL("LKW-Diesel"),
    ERDGASCNG("Erdgas (CNG)"),
    ADBLUE("AdBlue"),
    SUPER92("Super 92"),
    REGULAR("Regular"),
    PREMIUM("Premium"),
    MIDGRADE("Midgrade"),
    E85("E85"),
    SUPER98PLUS("Super 98 Plus"),
    SUPER95PLUS("Super 95 Plus"),
    BIODIESEL("Biodiesel");

    public final String label;

    FuelType(final String label) {
        this.label = label;
    }

    public String getDisplayName() {
        return this.label;
    }

    public String getLabel() {
        return this.label;
    }

    @Override
    public String toString() {
        return this.label;
    }
}
