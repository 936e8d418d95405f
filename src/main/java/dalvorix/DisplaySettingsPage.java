/*
 * Builds, fills and stores one of two settings pages chosen by kind: kind 0 gives the chart page
 * and kind 1 the table page. The constructor lays out labelled rows and fields, each field reached
 * later by its string id through findField. load copies stored preferences into those fields, and
 * save reads them back, clamps them to fixed ranges and writes them. On the chart page, load also
 * sets which fields are enabled and attaches listeners that keep that in step with the toggles.
 */
package dalvorix;

import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CompoundButton;

import at.mivania.android.dalvorix.R;
import at.mivania.android.dalvorix.gui.settings.SettingsActivity;

import java.util.Scanner;

public final class DisplaySettingsPage implements SettingsPage {

	/**
	 * Chooses the layout, title, icon and preference keys in every method.
	 */
	public final int kind;

	/**
	 * On the table page this holds the row returned by nextRow after the spacing row, not the form
	 * the factory created, and all later lookups go through it.
	 */
	public final Form form;

	public final SettingsActivity activity;

	public DisplaySettingsPage(SettingsActivity invoker, int kind) {

		this.kind = kind;

		switch (kind) {
		default: {
			activity = invoker;

			form = FormFactory.getInstance().createForm(activity, true);

			form.addHeader(R.string.yAxis, 3);

			String lblBeautifyScaling = activity
					.getString(R.string.scaleAutomatically);
			// The ids "ska" and "ske" here are the keys that load, save, readFloat and
			// updateEnabledStates look up.
			Form minRow = form.addItem(
					new ToggleItem("scaleAuto", activity,
							lblBeautifyScaling, null),
					3).nextRow()
					.addLabel(R.string.ska);
			minRow.addDecimalField(3, "ska");
			Form maxRow = minRow.addLabel(R.string.percOfMinValue).nextRow()
					.addLabel(R.string.ske);
			maxRow.addDecimalField(3, "ske");
			Form captionRow = maxRow.addLabel(R.string.percOfMaxValue).nextRow();

			captionRow.addHeader(R.string.caption, 3);
			Form textSizeRow = captionRow.addLabel(R.string.textSizeAbbr);
			textSizeRow.addDecimalField(3, "textSize");
			textSizeRow.addLabel(R.string.point).nextRow();

			// The separator is added only when getScreenSize returns 2 and isLargeScreen also
			// holds.
			if ((DialogBuilderFactory.getScreenSize(activity) == 2) && DialogBuilderFactory.isLargeScreen(activity)) {
				form.addSeparator();
			}

			form.addHeader(R.string.average, 3);
			String lblShowAverageLine = activity
					.getString(R.string.showAverage);
			form.addItem(
					new ToggleItem("showAverage", activity,
							lblShowAverageLine, null),
					3).nextRow();

			String lblUseMovingAverage = activity
					.getString(R.string.useMovingAverage);
			Form movingAverageRow = form.addItem(
					new ToggleItem("useMovingAverage", activity,
							lblUseMovingAverage, null),
					3).nextRow()
					.addLabel(R.string.use);
			// Built by hand rather than through a helper, but save still reads "valueCnt" through
			// readFloat and rounds the result.
			FormItem valueCount = new NumberItem(0, movingAverageRow.context, "valueCnt");
			movingAverageRow.append(valueCount);
			valueCount.setColumns(3);
			movingAverageRow.addLabel(R.string.valuesForMovingAverage).nextRow()
					.setStretchColumn(2);
			AttrStrings.finish(form);
			break;
		}
		case 1: {
			this.activity = invoker;

			Form lineHeightRow = FormFactory.getInstance().createForm(activity, false)
					.addLabel(R.string.lineHeight);
			lineHeightRow.addIntField(120, "tfLineHeight");
			Form spacingRow = lineHeightRow.addText("%").nextRow()
					.addLabel(R.string.columnSpacing);
			spacingRow.addIntField(4, "tfColumnSpacing");
			form = spacingRow.addText("dip").nextRow();
			Form maxLinesRow = form.addText(activity.getString(R.string.maxLines) + "\n("
					+ activity.getString(R.string.refuelings) + ")");
			maxLinesRow.addIntField(20, "tfMaxLines");
			maxLinesRow.nextRow();

			String lblLimitLines = activity
					.getString(R.string.limitNumberOfLines);
			// The toggle's view is then given a CheckedChangeHandler tied to this page, so it
			// reacts as soon as it is checked or unchecked.
			form.addItem(
					new ToggleItem("cbLimitLines", activity,
							lblLimitLines, null),
					3).setStretchColumn(0);
			((CompoundButton) form.findField("cbLimitLines").getView())
            .setOnCheckedChangeListener(new CheckedChangeHandler(6, this));

			AttrStrings.finish(form);
			break;
		}
		}
	}

	@Override
	public SettingsPage validate() {
		return this;
	}

	@Override
	public View getView() {

		// Both branches return the same view; only the way the form was built differs by kind.
		switch (kind) {
		case 0: {
			return form.getView();
		}
		default: {
			return form.getView();
		}
		}
	}

	@Override
	public String getTitle() {
		switch (kind) {
		case 0: {
			return activity.getString(R.string.charts);
		}
		default: {
			return activity.getString(R.string.tables);
		}
		}
	}

	@Override
	public Drawable getIcon() {
		switch (kind) {
		case 0: {
			return activity.getResources().getDrawable(
					R.drawable.line_chart_small);
		}
		default: {
			return activity.getResources().getDrawable(
					R.drawable.table_small);
		}
		}
	}

	@Override
	public SettingsPage load() {
		switch (kind) {
		case 0: {
			ChartHolder ps = AppPreferences.getInstance();

			ViewHolder scaleAuto = (ViewHolder) form
					.findField("scaleAuto");

			// Flags are stored as ints 1 or 0, and the default 1 means a key that was never saved
			// reads as on.
			int v = ps
					.getInt("chart.YAxisAuto", 1);
			SharedPreferences sp = ps.prefs;
			scaleAuto.setChecked(v != 0);

			// These defaults of 80 and 120 match the defaults save passes to readFloat.
			form.findField("ska").setFloat(0,
					sp.getFloat("chart.YAxisStart", 80));
			form.findField("ske").setFloat(0,
					sp.getFloat("chart.YAxisStop", 120));

			((ViewHolder) form.findField("showAverage")).setChecked(ps
					.getInt("chart.showAverage",
							1) != 0);
			((ViewHolder) form.findField("useMovingAverage"))
					.setChecked(ps.getInt(
							"chart.useMovingAverage", 1) != 0);

			form.findField("valueCnt").setValue(
					ps.getInt("chart.movingAverageN", 10));

			form.findField("textSize").setFloat(
					1,
					sp.getFloat("chart.textSize", 4F));

			// This runs before the listeners are attached, so the enabled states first match the
			// stored values, and the listeners then keep them in sync.
			updateEnabledStates();

			EnabledStateUpdater m = new EnabledStateUpdater(this);
			((CompoundButton) form.findField("scaleAuto").getView())
					.setOnCheckedChangeListener(m);
			((CompoundButton) form.findField("showAverage").getView())
					.setOnCheckedChangeListener(m);
			((CompoundButton) form.findField("useMovingAverage").getView())
					.setOnCheckedChangeListener(m);
			return this;
		}
		default: {
			AppPreferences p = AppPreferences.getInstance();

			// Line height is stored as a factor and shown as a percent, so 1.35 becomes 135.
			form.findField("tfLineHeight").setValue(Math.round(p.getTableLineHeight() * 100));
			form.findField("tfColumnSpacing").setValue(p.getTableColumnSpacing());
			((ViewHolder) form.findField("cbLimitLines")).setChecked(p
					.isTableLineUseLimit());

			form.findField("tfMaxLines").setValue(p.getTableLineLimit());
			// The max-lines field can be edited only while the limit is on.
			form.findField("tfMaxLines").getView().setEnabled(p.isTableLineUseLimit());

			return this;
		}
		}
	}

	@Override
	public SettingsPage save() {
		switch (kind) {
		case 0: {
			ChartHolder ps = AppPreferences.getInstance();

			// putInt takes the value first and the key second, the reverse of putFloat.
			ps.putInt(
					((ViewHolder) form.findField("scaleAuto")).isChecked() ? 1 : 0,
					"chart.YAxisAuto");

			// Start is clamped to [0, 99] and stop to [101, 200], so the saved start always stays
			// below the saved stop.
			ps.putFloat("chart.YAxisStart", readFloat("ska", 0F, 80F, 99F));
			ps.putFloat("chart.YAxisStop", readFloat("ske", 101F, 120F, 200F));

			ps.putInt(
					((ViewHolder) form.findField("showAverage")).isChecked() ? 1 : 0,
					"chart.showAverage");

			ps.putInt(
					((ViewHolder) form.findField("useMovingAverage")).isChecked() ? 1
							: 0, "chart.useMovingAverage");
			// The count is read as a float, clamped to [2, 100] and rounded, so "7.6" is saved as
			// 8.
			ps.putInt(Math.round(readFloat("valueCnt", 2F, 10F, 100F)),
					"chart.movingAverageN");
            float textSize = readFloat("textSize", 2F, 4F, 10F);
            // Rounds to one decimal; the cast comes before the division so it is float division,
            // so 4.26 becomes 42.6, then 43, then 4.3.
            textSize = (float) Math.round(textSize * 10) / 10;
			ps.putFloat("chart.textSize", textSize);

			return this;
		}
		default: {
			ChartHolder pf = AppPreferences.getInstance();

			AmountField lineHeightField = form.findField("tfLineHeight");
			// If the text cannot be parsed as an int, 135 percent is saved.
			int lineHeightPercent = 135;
			try {
				lineHeightPercent = lineHeightField.getAsInt();
			} catch (Exception e) {
				// keep the default
			}
			float lineHeight = lineHeightPercent / 100f; // [0.2 ... 5.0]
			// For example 10 gives 0.1, which is raised to 0.2, and 600 gives 6.0, which is
			// lowered to 5.0.
			lineHeight = Math.max( Math.min( lineHeight, 5.0f ), 0.2f );
			pf.putFloat( "table.line.height", lineHeight );

			AmountField columnSpacingField = form.findField("tfColumnSpacing");
			int columnSpacing = 4; // [1...20]
			try {
				columnSpacing = columnSpacingField.getAsInt();
			} catch (Exception e) {
				// keep the default
			}
			columnSpacing = Math.max( Math.min( columnSpacing, 20 ), 1);
			pf.putInt( columnSpacing, "table.column.spacing" );

			boolean checked = ( (ViewHolder) form.findField("cbLimitLines") )
				.isChecked();
			pf.putBoolean( "table.line.uselimit", checked);

			AmountField maxLinesField = form.findField("tfMaxLines");
			int maxLines = 25; // [1...]
			try {
				maxLines = maxLinesField.getAsInt();
			} catch (Exception e) {
				// keep the default
			}
			// Only a lower bound is applied, so 0 or a negative entry is saved as 1.
			maxLines = Math.max(maxLines, 1);
			pf.putInt( maxLines, "table.line.limit" );

			return this;
		}
		}
	}

	/**
	 * Tries three parses in turn and falls back to dflt if all fail, then clamps the result to
	 * [min, max]. For example, "1,5" fails Float.parseFloat; Scanner parses it with the default
	 * locale, and if that also fails, replacing the comma gives 1.5.
	 */
	public float readFloat(String id, float min, float dflt, float max) {
		AmountField field = form.findField(id);
		float v = dflt;

		// try plain parsing, then locale-aware parsing, then a comma as decimal separator
		try {
			v = Float.parseFloat(field.getText());
		} catch (Exception e) {
			try {
				v = new Scanner(field.getText()).nextFloat();
			} catch (Exception e1) {
				try {
					v = Float.parseFloat(field.getText().replace(',', '.'));
				} catch (Exception e2) {
					// keep the default
				}
			}
		}

		// A value typed out of range is pulled to the nearest bound, so "250" for "ske" is saved
		// as 200.
		return Math.max(min, Math.min(max, v));
	}

	public void updateEnabledStates() {
		boolean aut = ((ViewHolder) form.findField("scaleAuto")).isChecked();

		form.findField("ska").getView().setEnabled(!aut);
		form.findField("ske").getView().setEnabled(!aut);

		boolean sal = ((ViewHolder) form.findField("showAverage")).isChecked();

		// The moving-average toggle can be changed only while the average line is shown.
		form.findField("useMovingAverage").getView().setEnabled(sal);

		boolean uma = ((ViewHolder) form.findField("useMovingAverage")).isChecked();

		// The value count depends only on the moving-average toggle being checked, even while that
		// toggle is disabled.
		form.findField("valueCnt").getView().setEnabled(uma);
	}
}
