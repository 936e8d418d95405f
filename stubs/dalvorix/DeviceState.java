package dalvorix;

/** Stand-in for the datatransport runtime's SchedulerConfig.Flag (the library is not in the build). */
public enum DeviceState {
    NETWORK_UNMETERED,
    DEVICE_IDLE,
    DEVICE_CHARGING
}
