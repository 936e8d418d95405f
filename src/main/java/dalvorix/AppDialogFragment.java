package dalvorix;

import androidx.appcompat.app.AppCompatDialogFragment;

/**
 * The base of the app's dialog fragments.
 */
public abstract class AppDialogFragment extends AppCompatDialogFragment {
}
