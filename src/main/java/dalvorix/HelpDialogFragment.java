package dalvorix;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ScrollView;

import androidx.fragment.app.DialogFragment;

import at.mivania.android.dalvorix.R;

/**
 * The help and info dialog: a raw HTML page ("idHtml"), a string resource ("idText") or an HTML
 * text ("html"), titled help or info ("isInfo"), with a close button.
 */
public final class HelpDialogFragment extends DialogFragment {

    public HelpDialogFragment() {
    }

    /** The arguments, created on first use. */
    public final Bundle getArgs() {
        Bundle args = getArguments();
        if (args == null) {
            args = new Bundle();
            setArguments(args);
        }
        return args;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Context context = requireContext();
        final Bundle args = getArgs();
        HtmlTextView text = new HtmlTextView(context);
        if (args.containsKey("idHtml")) {
            text.loadHtml(args.getInt("idHtml"));
        } else if (args.containsKey("idText")) {
            text.setText(args.getInt("idText"));
        } else {
            text.setHtml(args.getString("html", ""));
        }
        ScrollView scroll = new ScrollView(context);
        scroll.addView(text);
        return new AlertDialog.Builder(context)
                .setTitle(args.getBoolean("isInfo", false) ? R.string.info : R.string.help)
                .setView(scroll)
                .setPositiveButton(R.string.close, null)
                .create();
    }
}
