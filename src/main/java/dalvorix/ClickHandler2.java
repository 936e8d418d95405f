/*
 * One click listener serves many views, switching on the `action` fixed at construction and
 * casting `target` and `argument` to the types that action expects. Three actions run a Runnable,
 * Callable or Intent and show any Throwable in an error dialog. The others open an HTML dialog,
 * start an address lookup, open a timestamp dialog, expand, collapse or check tree rows, forward
 * to an action handler, or launch a picture capture. Values outside 0–8 take the last branch.
 */
package dalvorix;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import at.mivania.android.dalvorix.R;
import at.mivania.android.dalvorix.gui.maintenance.NewMaintenanceActivity;
import at.mivania.android.dalvorix.gui.settings.SettingsActivity;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class ClickHandler2 implements android.view.View.OnClickListener {

    /**
     * What this holds depends on `action`: a string, an activity, a task, an Intent, a form, a
     * holder or an exporter.
     */
    public final Object argument;

    public final Object target;

    public final int action;

    public ClickHandler2(final int apredicate,
                         final Object atarget,
                         final Object aargument) {
        this.action = apredicate;
        this.target = atarget;
        this.argument = aargument;
    }

    @Override
    public void onClick(final View aview) {
        switch (this.action) {
            case 0: {
                final AdAdapter thiz = (AdAdapter) this.target;
                final String astr = (String) this.argument;

                // The adapter held by `AdAdapter` must be a `SettingsActivity`, or the cast fails.
                final SettingsActivity requestFactory = (SettingsActivity) thiz.adapter;

                RawOpener.showHtmlDialog(requestFactory, astr, false, true);
                break;
            }
            case 1: {
                final GeocodingPanel thiz = (GeocodingPanel) this.target;
                final SettingsActivity context = (SettingsActivity) this.argument;

                final String address = thiz.addressInput.getText().toString();
                // Only an empty string is rejected; text made only of spaces still starts the
                // lookup.
                if (!address.isEmpty()) {
                    new GpsCallback(thiz, context, context.getText(R.string.computing), context, address).execute(null);
                } else {
                    DialogUtils.showMessage(context, context.getString(R.string.xMustNotBeEmpty, context.getString(R.string.address)));
                }
                break;
            }
            case 2: {
                final ContextView thiz = (ContextView) this.target;
                final Runnable runnable = (Runnable) this.argument;

                // Catching `Throwable` means even Errors from the task end in an error dialog
                // rather than escaping the click.
                try {
                    runnable.run();
                } catch (Throwable e) {
                    DialogUtils.showError(thiz.getContext(), e);
                }
                break;
            }
            case 3: {
                final ContextView thiz = (ContextView) this.target;
                final Callable callable = (Callable) this.argument;

                try {
                    callable.call();
                } catch (Throwable e) {
                    DialogUtils.showError(thiz.getContext(), e);
                }
                break;
            }
            case 4: {
                final ContextView thiz = (ContextView) this.target;
                final Intent i = (Intent) this.argument;

                try {
                    thiz.getContext().startActivity(i);
                } catch (Throwable e) {
                    DialogUtils.showError(thiz.getContext(), e);
                }

                break;
            }
            case 5: {
                final RefuelingItemSelectedListener thiz = (RefuelingItemSelectedListener) this.target;
                final FormModel item = (FormModel) this.argument;

                final MaintenanceForm requestFactory = (MaintenanceForm) thiz.target;
                try {
                    // The "initial" field's text is parsed with the short date format. If it
                    // cannot be parsed, no dialog opens.
                    final long millis = UnitUtils.getShortDateFormat().parse(item.field("initial").getValue()).getTime();

                    TimestampDialog.show(requestFactory.owner, millis, "timestamp", false);
                } catch (ParseException e) {
                    // ignore
                }
                break;
            }
            case 6: {
                final Callable thiz = (Callable) this.target;
                final Context context = (Context) this.argument;

                try {
                    thiz.call();
                } catch (Throwable e) {
                    DialogUtils.showError(context, e);
                }
                break;
            }
            case 7: {
                final TreeAdapter thiz = (TreeAdapter) this.target;
                final ItemViewHolder aholder = (ItemViewHolder) this.argument;

                final ArrayList rows = thiz.rows;
                // The adapter position is read at click time, so it reflects the row's current
                // place in `rows`.
                final int aindex = aholder.getPosition();

                final View view = aholder.itemView;

                final ItemData atreeNode = (ItemData) rows.get(aindex);

                // ignore clicks that follow the previous one within 500 ms
                try {
                    final Long timestampLast = (Long) view.getTag();
                    if (System.currentTimeMillis() - timestampLast < 500) {
                        return;
                    }
                } catch (Exception e) {
                    view.setTag(System.currentTimeMillis());
                }
                view.setTag(System.currentTimeMillis());

                // toggle "selected" state
                if (!atreeNode.isLeaf() && aholder instanceof SelectableItem) {
                    ((SelectableItem) aholder).setExpanded(!atreeNode.expanded);
                }

                if (!atreeNode.isLeaf()) {
                    final boolean expanded = atreeNode.expanded;
                    // Child rows are inserted or removed starting right after the node. The count
                    // returned by `insertSubtree` or `collapseNode` sizes the range reported to
                    // the adapter.
                    final int index = rows.indexOf(atreeNode) + 1;

                    if (!expanded) {
                        // expand
                        final int size = thiz.insertSubtree(atreeNode, index);

                        thiz.notifyItemRangeInserted(index, size);
                    } else {
                        // collapse
                        final int size = thiz.collapseNode(atreeNode, true);

                        thiz.notifyItemRangeRemoved(index, size);
                    }
                } else {
                    // a leaf row (a map of the chooser) is checked or unchecked
                    atreeNode.item.setChecked(!atreeNode.item.isChecked());
                    thiz.notifyItemChanged(aindex);
                }
                break;
            }
            case 8: {
                final ActionHolder thiz = (ActionHolder) this.target;
                final ActionHandler ahandler = (ActionHandler) this.argument;

                final ListHolder2 viewHolder = (ListHolder2) thiz.value;

                // The handler receives the holder's key together with its value, which must be a
                // `ListHolder2`.
                ahandler.handle(thiz.key, viewHolder);

                break;
            }
            default: {
                final Context thiz = (Context) this.target;
                final Exporter exporter2 = (Exporter) this.argument;

                try {
                    // The capture target is prepared inside the app's files directory. Any old
                    // `takePicture.jpg` is deleted first so a stale image is not left behind.
                    final File thisDir = new File(thiz.getFilesDir(), "app_fileprovider");
                    thisDir.mkdirs();
                    File file = new File(thisDir, "takePicture.jpg");
                    file.delete();

                    Uri photoUri = DialogUtils.getPictureUri(thiz);

                    // Nothing is launched when the exporter has no picture launcher. Failures are
                    // only printed to standard output, not shown to the user.
                    if (null != exporter2.pictureLauncher) {
                        try {
                            exporter2.pictureLauncher.launch(photoUri);
                        } catch (Throwable e) {
                            System.out.println("***** " + e.toString());
                        }
                    }
                } catch (Exception e) {
                    System.out.println("***** " + e.toString());
                }
                break;
            }
        }
    }

}
