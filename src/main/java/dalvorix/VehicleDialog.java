/*
 * A DialogFragment that adds or edits a vehicle. onCreate registers a camera launcher and a picker
 * launcher, and both feed loadPhoto. onCreateDialog reads the optional XML argument, builds the
 * form and photo view, and wraps them in an AlertDialog. save runs TaskCallable for a new vehicle
 * or UpdateVehicleTask for an existing one, then updates the widgets and the list. The shared
 * tmp.png file from VehicleDialogHolder carries a picked photo from loadPhoto to showPhoto and on
 * to the tasks.
 */
package dalvorix;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.DialogFragment;

import at.mivania.android.dalvorix.DalvoRixApp;
import at.mivania.android.dalvorix.R;
import at.mivania.android.dalvorix.gui.vehicle.VehicleListActivity3;

import java.io.File;
import java.util.ArrayList;

import org.w3c.dom.Element;

/**
 * The dialog that adds a vehicle or, given the argument "vehicle" (the vehicle as XML), edits
 * one: name, type and a photo taken or picked. OK checks and saves (TaskCallable adds,
 * UpdateVehicleTask edits) and reloads the vehicle list; a refused name keeps the dialog open.
 */
public final class VehicleDialog extends DialogFragment {
    /** Holds the form. */
    public VehicleDialogHolder holder;
    public NameValuePair vehicle;
    public ImageView photoView;
    public ActivityResultLauncher<Uri> takePicture;
    public ActivityResultLauncher<String> pickPicture;

    public VehicleDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // androidx requires result launchers to be registered before the fragment is started,
        // which is why this happens in onCreate and not on click.
        this.takePicture = registerForActivityResult(new ActivityResultContracts.TakePicture(),
                new ActivityResultCallback<Boolean>() {
                    @Override
                    public void onActivityResult(Boolean taken) {
                        // A null or false result means no picture was taken, so the photo is left
                        // as it is.
                        if (Boolean.TRUE.equals(taken)) {
                            // The camera wrote to the uri from getPictureUri, so the same uri is
                            // read back here.
                            loadPhoto(DialogUtils.getPictureUri(requireContext()));
                        }
                    }
                });
        this.pickPicture = registerForActivityResult(new ActivityResultContracts.GetContent(),
                new ActivityResultCallback<Uri>() {
                    @Override
                    public void onActivityResult(Uri uri) {
                        // GetContent delivers null when the user backs out of the picker.
                        if (uri != null) {
                            loadPhoto(uri);
                        }
                    }
                });
        // The old tmp.png is deleted only on a fresh start. After recreation, such as a rotation,
        // a photo already chosen is kept and shown again by onCreateDialog.
        if (savedInstanceState == null) {
            VehicleDialogHolder.getNewPhotoFile(requireContext()).delete();
        }
    }

    /** Scales the photo into the new photo file (PhotoLoaderTask) and shows it once that is done. */
    public final void loadPhoto(Uri uri) {
        // The photo is loaded by an AsyncTask. The executor job blocks on task.get() off the main
        // thread, then posts showPhoto to the view's thread. The lambda returns a value, so it is
        // a Callable and may throw the checked exceptions of get().
        final AsyncTask task = new PhotoLoaderTask(requireContext(), uri).execute(new Void[0]);
        final File file = VehicleDialogHolder.getNewPhotoFile(requireContext());
        DalvoRixApp.getInstance().executor.submit(() -> {
            task.get();
            return this.photoView.post(() -> showPhoto(file));
        });
    }

    public final void showPhoto(File file) {
        // photoView is null until onCreateDialog has run. If no file exists, the view keeps
        // whatever image it had.
        if (this.photoView != null && file.exists()) {
            this.photoView.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Activity activity = requireActivity();
        // The field is reset so that a dialog without a usable argument opens in add mode.
        this.vehicle = null;
        Bundle args = getArguments();
        if (args != null && args.getCharSequence("vehicle") != null) {
            try {
                Element root = XmlUtils.parseDocument(args.getCharSequence("vehicle").toString()).getDocumentElement();
                this.vehicle = new NameValuePair(root);
            } catch (Exception e) {
                this.vehicle = null;
            }
        }

        final FormModel form = FormBuilder.getInstance().createForm(activity, false).setColumnStretchable(1);
        form.addLabel(R.string.name).addFieldAt(new TextField("name", activity), 2).endRow();
        // The spinner lists FieldKind.values() in declaration order, so selecting a type's ordinal
        // below picks its own entry.
        form.addLabel(R.string.type).addFieldAt(new SpinnerField("type", activity, (Object[]) FieldKind.values()), 2)
                .endRow();
        // This kind-0 holder wraps the form and is what UpdateVehicleTask receives through its
        // TaskQueue.
        this.holder = new VehicleDialogHolder(0, form);

        this.photoView = new ImageView(activity);
        PhotoOption take = new PhotoOption(activity, activity.getString(R.string.takePhoto), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Any failure in getting the uri or launching the camera is shown as an error
                    // instead of propagating.
                    takePicture.launch(DialogUtils.getPictureUri(activity));
                } catch (Exception e) {
                    DialogUtils.showError(activity, e);
                }
            }
        });
        PhotoOption pick = new PhotoOption(activity, activity.getString(R.string.choosePhoto), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The MIME filter limits the picker to images.
                pickPicture.launch("image/*");
            }
        });
        form.addLabel(R.string.photo).addFieldAt(take, 1).addField(pick).endRow();

        if (this.vehicle != null) {
            form.field("name").setValue(this.vehicle.name);
            form.field("type").selectIndex(this.vehicle.type.ordinal());
            // The vehicle's saved photo is shown first. The next line then shows tmp.png if it
            // exists, so a newly chosen photo wins.
            showPhoto(DialogUtils.getImageFile(this.vehicle.id, activity));
        }
        showPhoto(VehicleDialogHolder.getNewPhotoFile(activity));
        form.complete();

        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        // 16 dp in pixels, truncated. The bottom padding is 0 because the dialog buttons follow.
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        content.setPadding(pad, pad, pad, 0);
        content.addView(form.getView());
        content.addView(this.photoView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(this.vehicle == null ? R.string.addVehicle : R.string.editVehicle)
                .setView(content)
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        // An AlertDialog button given a listener through the Builder always dismisses. Here the OK
        // button is rewired once the dialog is shown, since getButton only returns it after
        // showing, so a failed save leaves the dialog open.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (save()) {
                            dialog.dismiss();
                        }
                    }
                });
            }
        });
        return dialog;
    }

    /** Checks and saves the vehicle; false (with the message shown) when refused. */
    public final boolean save() {
        final Activity activity = requireActivity();
        // The current vehicles are read before the task runs and handed to it.
        final ArrayList<NameValuePair> existing = FuelDatabase.THE_INSTANCE.getAllVehicles();
        try {
            if (this.vehicle == null) {
                new TaskCallable(this, existing, activity, 2).call();
            } else {
                new UpdateVehicleTask(new TaskQueue(0, this.holder), this.vehicle.id, existing, activity).call();
            }
        } catch (Exception e) {
            // Any exception from either task counts as a refusal: its message is shown and false
            // keeps the dialog open.
            DialogUtils.showError(activity, e);
            return false;
        }
        // Widgets are updated only after a successful save. The list is reloaded only when the
        // host activity is VehicleListActivity3.
        DalvoRixApp.updateWidgets();
        if (activity instanceof VehicleListActivity3) {
            ((VehicleListActivity3) activity).loadVehicleList();
        }
        return true;
    }
}
