/*
 * Serves two separate uses through shared Object-typed fields. One constructor builds a horizontal
 * list UI whose selection setSelectedIndex highlights and reports to listeners. The other resolves
 * the proxy list for an address and starts at index 0, which hasMoreRoutes then checks.
 */
package dalvorix;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.net.Proxy;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

public final class RouteSelector {
	public final Object anchor;

	public final Object container;

	public Object routes;

	public Object adapter;

	/**
	 * The value -1 means nothing is selected yet, so the first setSelectedIndex has no previous
	 * label to clear.
	 */
	public int selectedIndex = -1;

	public final ArrayList listeners;

	public boolean proxyEnabled;

	/** The side list's placement (a SideSheetState) when this selects tabs. */
	public Object sideSheet;

	public RouteSelector(ActivityContext context, FrameLayout anchor) {
		listeners = new ArrayList();
		proxyEnabled = false;

		this.anchor = anchor;
		container = new LinearLayout(context);
		((LinearLayout) container).setOrientation(LinearLayout.HORIZONTAL);
		routes = new ListView(context);
		adapter = new LabelAdapter(context);
	}

	public RouteSelector(ConnectionAddress address,
						 final RouteBlacklist routeDatabase,
						 final HttpCall call,
						 final boolean failedPublicConstructor) {
		listeners = new ArrayList<>();

		anchor = address;
		container = routeDatabase;
		proxyEnabled = failedPublicConstructor;

		// Both fields start as the shared empty collection, and only routes is replaced below.
		routes = adapter = EmptyCollection.INSTANCE;

		RequestUrl url = address.url;
		URI uri = url.toUri();
		List proxies;
		// A URI without a host gets a single direct NO_PROXY entry.
		if (uri.getHost() == null) {
			proxies = CoreUtils.listOf(new  Proxy[]{Proxy.NO_PROXY});
		} else {
			List<Proxy> selectedProxies = address.proxySelector.select(uri);
			// A null or empty selector result also falls back to a single NO_PROXY entry.
			if (selectedProxies == null || selectedProxies.isEmpty()) {
				proxies = CoreUtils.listOf(new  Proxy[]{Proxy.NO_PROXY});
			} else {
				proxies = CoreUtils.copyOf(selectedProxies);
			}
		}
		routes = proxies;
		selectedIndex = 0;
	}

	public boolean hasMoreRoutes() {
		// True while the index is still inside the proxy list or while any listener is registered.
		return (selectedIndex < ((List) routes).size()) || !listeners.isEmpty();
	}

	public void selectItem(int idx) {
		setSelectedIndex(idx);
	}

	/**
	 * Works only after the UI constructor, because it casts routes to ListView and adapter to
	 * LabelAdapter.
	 */
	public void setSelectedIndex(int idx) {
		((ListView) routes).setSelection(idx);
		LabelAdapter dlister = (LabelAdapter) adapter;
		int last = selectedIndex;
		ArrayList items = dlister.items;
		// For example, moving from 2 to 5 removes emphasis from label 2, emphasises label 5 and
		// passes 5 and that label's timestamp to every listener. An index out of range is still
		// stored but triggers no highlight and no notification.
		if (last >= 0 && last < items.size()) {
			LabelView tv = (LabelView) items.get(last);
			ContextUtils.setEmphasized(tv.textView, false, false);
		}
		selectedIndex = idx;

		items = dlister.items;
		if (idx >= 0 && idx < items.size()) {
			LabelView tv = (LabelView) items.get(idx);
			ContextUtils.setEmphasized(tv.textView, true, false);

			ArrayList<IndexSelectedListener> l = listeners;
			for (IndexSelectedListener r : l) {
				r.onSelected(idx, tv.timestamp);
			}
		}
	}
}
