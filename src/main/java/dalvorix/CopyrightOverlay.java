package dalvorix;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The attribution of a map: a small "©" label at the bottom of the map; a tap lists the tile
 * source's notice and the attribution rows as links.
 */
public final class CopyrightOverlay
{
	public final Context context;
	public final String notice;
	/** The rows as {name, url}. */
	public final ArrayList<String[]> rows = new ArrayList<>();
	public TextView view = null;
	/** The space the label takes at the bottom of the map, in pixels. */
	public float scale;
	/** Same as {@link #scale}. */
	public float height;

	public CopyrightOverlay(final Context context, final String notice)
	{
		this.context = context;
		this.notice = notice == null ? "" : notice;
		this.scale = this.height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, context.getResources().getDisplayMetrics());
	}

	public void addRow(final String[] row)
	{
		if (row != null && row.length >= 2) rows.add(new String[]{row[0], row[1]});
	}

	/** Adds rows from name and url pairs. */
	public void addAttribution(final String... pairs)
	{
		for (int i = 0; i + 1 < pairs.length; i += 2) rows.add(new String[]{pairs[i], pairs[i + 1]});
	}

	/** Puts the label at the bottom left of the map's container. */
	public void attachTo(final ViewGroup container)
	{
		final TextView label = new TextView(context);
		label.setText("©");
		label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
		label.setTextColor(Color.BLACK);
		label.setBackgroundColor(0xB0FFFFFF);
		final int pad = Math.round(scale / 5f);
		label.setPadding(pad * 2, pad, pad * 2, pad);
		label.setMinHeight(Math.round(scale));
		label.setGravity(Gravity.CENTER);
		label.setContentDescription(notice);
		label.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(final View v)
			{
				show();
			}
		});
		final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
			ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START);
		container.addView(label, params);
		view = label;
	}

	/** Shows the notice and the rows in a dialog; the rows are links. */
	public void show()
	{
		final StringBuilder html = new StringBuilder();
		if (!notice.isEmpty()) html.append(TextUtils.htmlEncode(notice)).append("<br/>");
		for (final String[] row : rows)
			html.append("<a href=\"").append(TextUtils.htmlEncode(row[1])).append("\">").append(TextUtils.htmlEncode(row[0])).append("</a><br/>");
		final TextView text = new TextView(context);
		final int pad = Math.round(scale);
		text.setPadding(pad, pad / 2, pad, 0);
		text.setText(Html.fromHtml(html.toString(), Html.FROM_HTML_MODE_LEGACY));
		text.setMovementMethod(LinkMovementMethod.getInstance());
		new AlertDialog.Builder(context).setView(text).setPositiveButton(android.R.string.ok, null).show();
	}
}
