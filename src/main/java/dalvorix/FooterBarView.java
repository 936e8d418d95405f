/*
 * A BarContainerView that exposes its bar view as the footer through getFooterView.
 */
package dalvorix;

import android.content.Context;
import android.view.View;

public final class FooterBarView extends BarContainerView {

	public FooterBarView(final Context context, final int n, final View view, final View view2) {
		super(context, n, view, view2);
	}

	public final View getFooterView() {
		return this.getBarView();
	}
}
