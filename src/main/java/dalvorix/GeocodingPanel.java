/*
 * Builds a dialog panel in which the user types an address, runs geocoding on it and copies the
 * resulting coordinates into the owning location settings form. buildLayout creates the views and
 * gives each a generated id before the super constructor runs. The private constructor then finds
 * those views by their ids, anchors a popup to the input field, and wires listeners for popup item
 * clicks, text changes and the compute button. showAddress stores the chosen Address and writes it
 * into the result view. commitCoordinates later reads that stored Address to fill the "lon" and
 * "lat" fields and close the dialog.
 */
package dalvorix;

import android.location.Address;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import at.mivania.android.dalvorix.R;
import at.mivania.android.dalvorix.gui.settings.SettingsActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Panel for trying out the geocoding of an address.
 */
public final class GeocodingPanel extends PanelDialog {
	/**
	 * The ids are generated once, when the class loads, and buildLayout assigns them so the
	 * constructor can find each view again with findViewById.
	 */
	public final static int
			ADDRESS_INPUT_ID = View.generateViewId(),
			COMPUTE_BUTTON_ID = View.generateViewId(),
			RESULT_VIEW_ID = View.generateViewId();
	public final PopupHost geocoder;
	public final TextView resultView;

	/**
	 * Holds the last Address passed to showAddress. It is null until then, and while it is null
	 * commitCoordinates shows a no-address message instead of filling the form.
	 */
	public Address address = null;
	public List results = new ArrayList();
	public final TaskQueue taskQueue = new TaskQueue(17);
	public final EditText addressInput;
	public final SettingsActivity activity;
	public final LocationSettingsPage owner;

	/**
	 * Adds an empty label with 16 pixels of top padding, then a full-width divider 2 pixels tall
	 * in the context's divider colour, so the next section is set apart from the previous one.
	 */
	public static void addSectionWithDivider(SettingsActivity activity, LinearLayout layout) {
		TextView titleLabel = createLabel(activity);
		titleLabel.setPadding(0, 16, 0, 0);
		layout.addView(titleLabel, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		View divider = new View(activity);
		divider.setBackgroundColor(ContextUtils.getDividerColor(activity));
		layout.addView(divider, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2));
	}

	/**
	 * Uses the themed text view when the unwrapped context is an AndroidContext and a plain
	 * TextView otherwise; buildLayout makes the same choice for the input field and the button.
	 */
	public static TextView createLabel(SettingsActivity settingsActivity) {
		if (ContextUnwrapper.unwrap(settingsActivity) instanceof AndroidContext) {
			return new ThemedTextView(settingsActivity, null);
		} else {
			return new TextView(settingsActivity);
		}
	}

	public final void showAddress(Address address) {
		SettingsActivity activity = this.activity;
		TextView resultView = this.resultView;
		// Clears the earlier output so that repeated calls do not add to old text.
		resultView.setText("");
		this.address = address;

		for (int i = 0; i <= this.address.getMaxAddressLineIndex(); i++) {
			if (i > 0) {
				resultView.append("\n");
			}
			resultView.append(this.address.getAddressLine(i));
		}

		// getLongitude and getLatitude throw when the Address has no coordinates set; the empty
		// catch leaves the address lines on screen in that case.
		try {
			double lon = this.address.getLongitude(), lat = this.address.getLatitude();
			resultView.append(String.format(Locale.ENGLISH, "", activity.getString(R.string.longitude), lon, activity.getString(R.string.latitude), lat));
		} catch (Exception e) {
		}

	}

	public GeocodingPanel(LocationSettingsPage owner, SettingsActivity activity) {
		this(owner, activity, buildLayout(activity));
	}

	// The content layout has to exist before the super constructor is called.
	private GeocodingPanel(LocationSettingsPage owner, SettingsActivity activity, LinearLayout preferenceLayout) {
		super(activity, preferenceLayout, activity.getString(R.string.geocoding), null);
		this.owner = owner;
		this.activity = activity;
		this.addressInput = (EditText) preferenceLayout.findViewById(ADDRESS_INPUT_ID);
		Button computeButton = (Button) preferenceLayout.findViewById(COMPUTE_BUTTON_ID);
		this.resultView = (TextView) preferenceLayout.findViewById(RESULT_VIEW_ID);
		PopupHost popup = new PopupHost(activity);
		// Sets the address field as the popup's anchor.
		popup.anchor = this.addressInput;
		this.geocoder = popup;

		this.geocoder.itemClickListener = new ItemClickHandler(0, this);

		this.addressInput.addTextChangedListener(new TextChangeHandler(1, this));

		computeButton.setOnClickListener(new ClickHandler2(1, this, activity));
	}

	private static LinearLayout buildLayout(SettingsActivity activity) {
		LinearLayout preferenceLayout = new LinearLayout(activity);
		preferenceLayout.setOrientation(LinearLayout.VERTICAL);
		ViewGroup.LayoutParams fillWidthLayout = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		ViewGroup.LayoutParams wrapBoth = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		{
			TextView label = createLabel(activity);
			label.setText(R.string.enterAddressToGeocode);
			preferenceLayout.addView(label, wrapBoth);

			EditText inputField;
			if (ContextUnwrapper.unwrap(activity) instanceof AndroidContext) {
				inputField = new ThemedEditText(activity, null, 0);
			} else {
				inputField = new EditText(activity);
			}

			inputField.setId(ADDRESS_INPUT_ID);
			inputField.setSingleLine();
			inputField.setImeOptions(EditorInfo.IME_FLAG_NO_FULLSCREEN);
			preferenceLayout.addView(inputField, fillWidthLayout);
		}

		addSectionWithDivider(activity, preferenceLayout);
		{
			TextView label = createLabel(activity);
			label.setText(R.string.tryGeocoding);
			preferenceLayout.addView(label, wrapBoth);

			Button button;
			if (ContextUnwrapper.unwrap(activity) instanceof AndroidContext) {
				button = new ThemedButton(activity, null);
			} else {
				button = new Button(activity);
			}

			button.setId(COMPUTE_BUTTON_ID);
			button.setText(R.string.compute);

			preferenceLayout.addView(button, wrapBoth);
		}

		addSectionWithDivider(activity, preferenceLayout);
		{
			TextView label = createLabel(activity);
			label.setText(R.string.geocodedAddress);
			preferenceLayout.addView(label, wrapBoth);

			TextView label2 = createLabel(activity);
			label2.setId(RESULT_VIEW_ID);
			// Sets the result text colour explicitly, black on a light theme and white otherwise,
			// so the text stays readable on either background.
			label2.setTextColor(ContextUnwrapper.isLightTheme(activity) ? 0xFF000000 : 0xFFFFFFFF);
			preferenceLayout.addView(label2);
		}
		return preferenceLayout;
	}

	@Override
	public final void commitCoordinates(DialogHandle ui) {
		// Coordinates can only be copied after showAddress has stored an Address.
		if(this.address != null) {
			try {
				// If the Address has no coordinates, the getters throw before either field is set,
				// and the dialog stays open.
				double lon = this.address.getLongitude(), lat = this.address.getLatitude();
				((InputField) this.owner.preferenceForm.findById("lon")).setValue(lon);
				((InputField) this.owner.preferenceForm.findById("lat")).setValue(lat);
				// The dialog closes only after both the "lon" and "lat" values have been written
				// to the form.
				ui.close();
			} catch (Exception e) {
			}
		} else {
			DialogUtils.showMessage(this.activity, R.string.noAddressFound);
		}
	}

}
