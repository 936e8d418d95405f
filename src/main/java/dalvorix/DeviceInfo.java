/*
 * Message describing the running device: screen size, API level, storage, locale, network type and
 * Build strings. It is filled through static setters, and each setter stores one value and sets
 * that field's bit in bitField0. The static block creates and registers the shared default
 * instance, which newBuilder and dynamicMethod hand out. The brand, model, manufacturer and
 * fingerprint setters read android.os.Build themselves.
 */
package dalvorix;

import android.os.Build;

public final class DeviceInfo extends ProtoLiteBase {
    private static final DeviceInfo DEFAULT_INSTANCE;
    private int apiLevel;
    /**
     * Presence mask with one bit per field, from 1 for id up to 16384 for networkType. For
     * example, setApiLevel followed by setScreenWidth leaves 8 | 128 = 136.
     */
    private int bitField0;
    private String brand;
    private long freeSpace;
    private String fingerprint;
    private String hardware;
    private String id;
    private String locale;
    private String manufacturer;
    private String model;
    private int networkType;
    private boolean rooted;
    private int screenHeight;
    private int screenWidth;
    private long schemaVersion;
    private long totalSpace;

    static {
        DeviceInfo instance = new DeviceInfo();
        DEFAULT_INSTANCE = instance;
        registerDefaultInstance(DeviceInfo.class, instance);
    }

    public DeviceInfo() {
        this.id = "";
        this.locale = "";
        this.hardware = "";
        this.brand = "";
        this.model = "";
        this.manufacturer = "";
        this.fingerprint = "";
    }

    public static void setScreenHeight(DeviceInfo info, int screenHeight) {
        info.bitField0 |= 256;
        info.screenHeight = screenHeight;
    }

    /**
     * Answers by argument: 1 gives the byte 1, 3 an ld5 on the default instance, 4 a fresh empty
     * DeviceInfo, 5 a builder on the default instance and 6 the default instance itself. 2 and any
     * other value throw a NullPointerException.
     */
    @Override
    public final Object dynamicMethod(int method) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                throw null;
            case 2:
                Object[] objects = {"", "", "", "", "", "", "", "", "", "", "", "", "",
                        "", "", ""};
                return new ld5(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new DeviceInfo();
            case 4:
                return new DeviceInfoBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }

    public static void setApiLevel(DeviceInfo info, int apiLevel) {
        info.bitField0 |= 8;
        info.apiLevel = apiLevel;
    }

    public static void setFreeSpace(DeviceInfo info, long freeSpace) {
        info.bitField0 |= 16;
        info.freeSpace = freeSpace;
    }

    public static void setTotalSpace(DeviceInfo info, long totalSpace) {
        info.bitField0 |= 32;
        info.totalSpace = totalSpace;
    }

    /**
     * Takes no value: always stores the same fixed constant and sets bit 512.
     */
    public static void setSchemaVersion(DeviceInfo info) {
        info.bitField0 |= 512;
        info.schemaVersion = 846465066L;
    }

    public static void setHardware(DeviceInfo info, String hardware) {
        // Throws NullPointerException on a null string before bitField0 or the field changes, so a
        // failed call leaves the message as it was.
        hardware.getClass();
        info.bitField0 |= 4;
        info.hardware = hardware;
    }

    public static void setBrand(DeviceInfo info) {
        String brand = Build.BRAND;
        brand.getClass();
        info.bitField0 |= 1024;
        info.brand = brand;
    }

    public static void setFingerprint(DeviceInfo info) {
        String fingerprint = Build.FINGERPRINT;
        fingerprint.getClass();
        info.bitField0 |= 8192;
        info.fingerprint = fingerprint;
    }

    public static void setManufacturer(DeviceInfo info) {
        String manufacturer = Build.MANUFACTURER;
        manufacturer.getClass();
        info.bitField0 |= 4096;
        info.manufacturer = manufacturer;
    }

    public static void setModel(DeviceInfo info) {
        String model = Build.MODEL;
        model.getClass();
        info.bitField0 |= 2048;
        info.model = model;
    }

    public static void setNetworkType(DeviceInfo info, int networkType) {
        info.bitField0 |= 16384;
        info.networkType = networkType;
    }

    /**
     * Sets bit 64 while storing false, so rooted counts as assigned even though it holds the
     * default. clearId does the same with bit 1 and empty text.
     */
    public static void clearRooted(DeviceInfo info) {
        info.bitField0 |= 64;
        info.rooted = false;
    }

    public static void clearId(DeviceInfo info) {
        info.bitField0 |= 1;
        info.id = "";
    }

    public static void setLocale(DeviceInfo info, String locale) {
        info.bitField0 |= 2;
        info.locale = locale;
    }

    public static DeviceInfoBuilder newBuilder() {
        return (DeviceInfoBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static void setScreenWidth(DeviceInfo info, int screenWidth) {
        info.bitField0 |= 128;
        info.screenWidth = screenWidth;
    }
}
