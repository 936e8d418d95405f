package dalvorix;

import android.content.Context;

/**
 * Entries read from an imported CSV file: checked (validate throws with the message when there
 * is nothing to import), confirmed by the user with the summary, then saved by a BatchDbTask.
 */
public interface ImportTaskInterface extends Summarizable {
    void checkConsent(Context context);

    BackgroundTask5 createTask(Context context);

    @Override
    Object getData();

    boolean validate();

    String getConfirmationMessage();

    /** The summary already asked the user, so the import starts without a second question. */
    default boolean needsConfirmation() {
        return false;
    }

    default String getConfirmationText() {
        return getConfirmationMessage();
    }

    @Override
    default String getSummaryText() {
        try {
            validate();
            return getConfirmationMessage();
        } catch (Exception e) {
            return e.getMessage();
        }
    }

    @Override
    default boolean isEnabled() {
        try {
            return validate();
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    default void open(Context context) {
        checkConsent(context);
    }
}
