package dalvorix;

/**
 * Stand-in for the activity a Play services helper keeps (library branch of DispatchHolder).
 */
public class ActivityRef extends android.app.Activity {
}
