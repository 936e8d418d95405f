package dalvorix;

/**
 * Small result callbacks, chosen by kind: 6 passes an activity result on to its target (a
 * ValueReceiver, or a Runnable that is run), 7 is the main menu's handler of results from
 * Settings and Vehicles (the menu itself is rebuilt by the caller on 16386).
 */
public final class ActionHolder2 implements ValueReceiver, ActivityHandler {
    public final int kind;
    public final Object target;

    public ActionHolder2(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onResult(final Object result) {
        if (target instanceof ValueReceiver)
            ((ValueReceiver) target).onResult(result);
        else if (target instanceof Runnable)
            ((Runnable) target).run();
    }

    @Override
    public void handleResult(final ActivityResult result) {
        // kind 7: nothing to do here; the result code decides in the caller whether the menu is
        // rebuilt
    }
}
