package dalvorix;

/**
 * Opens the consent form again ("edit consent settings") for the given screen.
 */
public final class ContextTask implements Runnable {

    public final AndroidContext context;

    public final int kind;

    public ContextTask(AndroidContext context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final void run() {
        final ConsentFormController controller = ConsentFormController.instance;
        if (controller != null) {
            controller.loadConsentForm(context);
        }
    }
}
