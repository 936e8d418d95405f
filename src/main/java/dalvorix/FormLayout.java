package dalvorix;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.concurrent.Callable;

/**
 * The screen of an edit form: the form scrolls above a bar with Cancel and OK. OK runs its action;
 * a failure (for example a value the form refuses) is shown in a dialog and the form stays open.
 * Without a view, the form last built for the activity is shown.
 */
public final class FormLayout extends LinearLayout {
    public final Activity activity;
    public final Callable okAction;
    public final Closeable2 cancelAction;
    public final Button okButton;
    public final Button cancelButton;

    public FormLayout(Activity activity, View content, Callable okAction, Closeable2 cancelAction) {
        super(activity);
        this.activity = activity;
        this.okAction = okAction;
        this.cancelAction = cancelAction;
        setOrientation(VERTICAL);

        View formView = content;
        if (formView == null) {
            FormModel form = FormModel.lastBuiltFor(activity);
            formView = form != null ? form.getView() : null;
        }
        ScrollView scroll = new ScrollView(activity);
        scroll.setFillViewport(true);
        if (formView != null) {
            if (formView.getParent() instanceof ViewGroup) {
                ((ViewGroup) formView.getParent()).removeView(formView);
            }
            scroll.addView(formView);
        }
        int pad = (int) (8 * activity.getResources().getDisplayMetrics().density);
        scroll.setPadding(pad, pad, pad, pad);
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout bar = new LinearLayout(activity);
        bar.setOrientation(HORIZONTAL);
        this.cancelButton = new Button(activity);
        this.cancelButton.setText(android.R.string.cancel);
        this.okButton = new Button(activity);
        this.okButton.setText(android.R.string.ok);
        bar.addView(this.cancelButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(this.okButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        this.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FormLayout.this.cancelAction != null) {
                    FormLayout.this.cancelAction.close();
                }
            }
        });
        this.okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    /** Runs the OK action; returns false when it failed and its message was shown. */
    public final boolean submit() {
        try {
            if (this.okAction != null) {
                this.okAction.call();
            }
            return true;
        } catch (Exception e) {
            String msg = e.getMessage() != null ? e.getMessage() : e.toString();
            new AlertDialog.Builder(this.activity).setMessage(msg)
                    .setPositiveButton(android.R.string.ok, null).show();
            return false;
        }
    }
}
