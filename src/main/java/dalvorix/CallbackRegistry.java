package dalvorix;

/**
 * The settings DalvoRixApp hands to the main activity: the purchase handlers the info dialog
 * reads, and the consent timing MainActivity copies to its ConsentFormController. One instance
 * per process.
 */
public final class CallbackRegistry {

    /** The one registry; DialogUtils.getRegistry and getCallbackRegistry hand out this instance. */
    public static final CallbackRegistry instance = new CallbackRegistry();

    /** Opens the ad page ("pay for the ad-free version"); the button is shown when set. */
    public Object primaryHandler;

    /** Whether billing is available; the pay button is hidden when it answers false. */
    public Object secondaryHandler;

    public Object tertiaryHandler;

    /** The main activity's ConsentFormController, once created. */
    public Object controller;

    public Object firstShowDelayMillis;

    public Object repeatIntervalMillis;

    public Object showEnabled;
}
