/*
 * Builds an information dialog in a RelativeLayout, with scrollable text above a stack of centred
 * buttons. addButton stacks the buttons from the bottom up by returning each new button's id,
 * which the next call uses as its anchor. The fragment arguments choose a fullscreen or a plain
 * dialog and an HTML or a plain-text body. The dialog created last is kept in a static field.
 */
package dalvorix;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import at.mivania.android.dalvorix.R;

public final class InfoDialogFragment extends AppDialogFragment {
	public static Dialog dialog;

	@Override
	public final Dialog onCreateDialog(final Bundle bundle) {
		final AndroidContext context = (AndroidContext) getActivity();

		// The boolean under the empty key selects a fullscreen style, and large screens get the
		// dialog-when-large theme instead.
		final FormDialog dialogBuilder = (requireArguments().getBoolean("", false) ? new FormDialog(context, ContextUnwrapper.isLargeScreen(context) ? R.style.Theme_Material3_Light_DialogWhenLarge : android.R.style.Theme_Material_NoActionBar_Fullscreen) : new FormDialog(context)).setTitle(R.string.info).setIcon(DrawableUtils.tint(ContextUtils.getIconColor(getActivity()), R.drawable.information_outline_material_xml_24dp));

		final MultiFunctionHandler consent = (MultiFunctionHandler) DialogUtils.getRegistry().primaryHandler;
		final MultiFunctionHandler nonPersonalizedAd = (MultiFunctionHandler) DialogUtils.getRegistry().secondaryHandler;

		RelativeLayout l = new RelativeLayout(context);

		// bottom always holds the id of the topmost button added so far, so the next button goes
		// directly above it.
		int bottom = addButton(context, l, R.string.iNoLongerWantToUseThisApp, null, new TaskRunnable(1));
		if (consent != null) {
			// This button is added only when a consent handler is registered.
			bottom = addButton(context, l, R.string.payForTheAdFreeVersion, bottom, new TaskRunnable2(16, consent, context));
		}
		bottom = addButton(context, l, R.string.editConsentSettings, bottom, new ContextTask(context, 1));
		
		// hides the "pay for the ad-free version" button
		if (consent != null && nonPersonalizedAd != null && !(Boolean) nonPersonalizedAd.get()) {
			// The children are added in the order quit, pay, edit, so index 1 is the pay button.
			// The consent check above ensures that button was added.
			l.getChildAt(1).setVisibility(View.GONE);
		}
		
		View scrollable;
		// A resource id under idHtml takes precedence over an inline html string.
		if (requireArguments().containsKey("idHtml") || requireArguments().containsKey("html")) {
			HtmlView tv = new HtmlView(context);
			scrollable = tv;
			if (requireArguments().containsKey("idHtml"))
				tv.setHtmlResource(requireArguments().getInt("idHtml", 0));
			else
				tv.setHtml(requireArguments().getString("html", ""));
			// A minimum of 48dp keeps the HTML view visible even when its content is empty.
			scrollable.setMinimumHeight(Math.round(DisplayUtils.dpToPx(context, 48f)));
		} else {
			ThemedTextView tv = new ThemedTextView(context, null);
			scrollable = tv;
			// idText takes precedence over text, and when neither key is present the text view
			// stays empty.
			if (requireArguments().containsKey("idText"))
				tv.setText(requireArguments().getInt("idText", 0));
			else if (requireArguments().containsKey("text"))
				tv.setText(requireArguments().getCharSequence("text", ""));
		}

        final ScrollView scroller = new ScrollView(context);
        // fillViewport stretches short content to the scroller's full height.
        scroller.setFillViewport(true);
        scroller.addView(scrollable);

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// The scroller fills the space from the parent top down to the topmost button.
		lp.addRule(RelativeLayout.ABOVE, bottom);
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		scroller.setId(View.generateViewId());
		l.addView(scroller, lp);

		dialogBuilder.setView(l);

		// Each creation overwrites the static reference with the newest dialog.
		dialog = dialogBuilder.create();
		// The shared dialog style is applied only to the non-fullscreen variant.
		if (!requireArguments().getBoolean("", false)) {
			DialogUtils.applyStyle(dialog);
		}
		return dialog;
	}

	/**
	 * Adds a horizontally centered button above the view with the given id (or at the bottom
	 * if there is none) and returns the id of the new button.
	 */
	public static int addButton(AndroidContext context, RelativeLayout l, int actionId, Integer above, Runnable task) {
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// The first button, which has no anchor, sits at the parent's bottom edge, and every later
		// one sits above the id it is given.
		if (above != null)
			lp.addRule(RelativeLayout.ABOVE, above);
		else
			lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		ThemedButton button = new ThemedButton(context, null);
		button.setText(actionId);
		// The generated id is returned so the caller can stack the next view above this button.
		final int mRemoveDataButton = View.generateViewId();
		button.setId(mRemoveDataButton);
		button.setOnClickListener(new PhotoPickerListener(9, task));
		l.addView(button, lp);
		return mRemoveDataButton;
	}
}
