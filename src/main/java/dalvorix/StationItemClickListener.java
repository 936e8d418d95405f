/*
 * Handles list item clicks in one of two modes chosen by kind; first, second and context are cast
 * to mode-specific types on each click. With kind 0, the clicked id is matched against two ids
 * held by the presenter. The first match opens a chooser of navigation apps for the station's
 * coordinates, or shows an error notice when nothing resolves. The second toggles the station in
 * the shared StationCache index, persists it and replaces the bookmark action item in the info
 * panel adapter. Any other kind marks the clicked item as the only selected one in its group and
 * posts follow-up work to the results list.
 */
package dalvorix;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import at.mivania.android.dalvorix.R;
import at.mivania.android.dalvorix.gui.stations.GasStationActivity;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.ConcurrentSkipListMap;

public final class StationItemClickListener implements AdapterView.OnItemClickListener {

	/**
	 * 0 selects the station action branch; any other value selects the group selection branch.
	 */
	public final int kind;

	/**
	 * Cast to StationDetailsPresenter when kind is 0, otherwise to ItemGroupAdapter.
	 */
	public final Object first;

	/**
	 * Cast to ListHolder2 when kind is 0, otherwise to ListView2.
	 */
	public final Object second;

	/**
	 * Must be a GasStationActivity when kind is 0, because it is cast to one there.
	 */
	public final Context context;

	public StationItemClickListener(Object first, Object second, Context context, int kind) {
		this.kind = kind;
		this.first = first;
		this.second = second;
		this.context = context;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		switch (kind) {
			case 0: {

				// action item click
				StationDetailsPresenter clickListener = (StationDetailsPresenter) first;
				ListHolder2 fuelStation = (ListHolder2) second;
				GasStationActivity activity = (GasStationActivity) context;
				ListHolder infoPanelLayout = clickListener.infoPanel;
				// A null station makes the click do nothing.
				if (fuelStation == null) {
					break;
				}
				// handle click on navigation image
				if (id == clickListener.lastDistanceUpdate) {
					ListHolder2 point = fuelStation;
					final Location loc = new LatLngLocation(point.getLongitude(),
						point.getLatitude());
					// Locale.ENGLISH keeps a dot as decimal separator on every device, so %f
					// writes 48.2 as 48.200000, never 48,200000.
					final Uri gmmIntentUri =
						Uri.parse
							(
								String.format(Locale.ENGLISH, "google.navigation:q=%f,%f",
									loc.getLatitude(), loc
										.getLongitude()));
					final Intent intent = Intent.createChooser(new Intent(Intent.ACTION_VIEW,
						gmmIntentUri), activity
						.getString
							(R.string.chooseNavigationApp));
					final Intent oruxPro = new Intent
						("com.mapswithme.maps.pro" +
							".action.BUILD_ROUTE");
					oruxPro.setPackage("com.mapswithme.maps.pro");
					oruxPro.putExtra("lat_to", loc.getLatitude());
					oruxPro.putExtra("lon_to", loc.getLongitude());
					oruxPro.putExtra("router", "vehicle");

					final Intent magicEarth = new Intent
						(Intent.ACTION_VIEW,
							Uri.parse(String.format(Locale.ENGLISH, "magicearth://?%s&lat=%f&lon=%f",
								"drive_to",
								loc.getLatitude(),
								loc.getLongitude())));
					// The two app-specific intents are offered as extra entries beside the apps
					// that handle the generic view intent.
					intent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
						new Intent[]{oruxPro, magicEarth});
					// resolveActivity returns null when no installed activity can handle the
					// chooser.
					if (intent.resolveActivity
						(activity.getPackageManager())
						!=
						null) {
						// Start an activity if it's safe
						activity.startActivity(intent);
					} else {
						final View customLayout =
							infoPanelLayout
								.recyclerView;
						String error = activity.getString(R.string
							.navigationAppNotFound);
						Drawable errorDrawable =
							DrawableUtils.getDrawable(customLayout
								.getContext(), R.drawable
								.help_small);
						Context viewContext = customLayout.getContext();
						// The notification is tried only for an AndroidContext; if it cannot be
						// built, control falls through to the toast.
						if (ContextUnwrapper.unwrap
							(viewContext)
							instanceof AndroidContext) {
							try {
								DialogUtils.createNotification
									(customLayout,
										error,
										errorDrawable).show();
								return;
							} catch (Exception e) {
								// cannot create the notification, use a Toast instead
							}
						}
						Toast.makeText(viewContext, error, Toast
							.LENGTH_LONG).show();
					}
				} else if (id == clickListener.bookmarkId) {
					final StationCache wmt = StationCache.getInstance();
					try {
						boolean result = false;
						try {
							// The key is namespace followed by id string, the same key used for
							// put and remove below; a failed lookup counts as not bookmarked, so
							// the station gets added.
							result =
								((ConcurrentSkipListMap) wmt.index).containsKey(
									fuelStation.getNamespace()
										.concat(
										fuelStation.getIdString()));
						} catch (final Exception e) {
							// treated as not bookmarked
						}
						final ConcurrentSkipListMap index = (ConcurrentSkipListMap) wmt.index;
						if (!result) {
							index.put(fuelStation.getNamespace().concat(fuelStation.getIdString()),
								new GeoLocation(fuelStation));
						} else {
							try {
								index.remove(fuelStation.getNamespace().concat(fuelStation.getIdString()));
							} catch (final Exception e) {
								// ignored
							}
						}

						// Persisting after the map change keeps the toggled state across restarts.
						wmt.persist();

						// replace the bookmark action item
						final long actionId = clickListener.bookmarkId;
						final ActionItem newItem =
							clickListener.createFavoriteItem(fuelStation);
						{
							final ItemAdapter actionAdapter =
								infoPanelLayout
									.adapter;
							final ArrayList<ActionItem> actionItems =
								actionAdapter.items;
							// Holds the position of the item whose id equals the old bookmark id,
							// or -1 if none matches.
							int difference = -1;
							for (int i = 0; i < actionItems.size(); i++) {
								if (actionItems.get(i).id == actionId) {
									difference = i;
									break;
								}
							}
							if (difference < 0) {
								// Jumps to the outer catch, leaving the adapter and bookmarkId
								// unchanged although the index was already persisted.
								throw new Exception("id not found!");
							}
							actionItems.set(difference, newItem);
							actionAdapter.updateItem(difference);
							// Storing the new id lets the next click on the replaced item reach
							// this branch again.
							clickListener.bookmarkId = newItem.id;
						}
					} catch (final Exception e) {
						// the bookmark could not be toggled
					}
				}
				break;
			}
			default: {
				// select the clicked item within its group
				ItemGroupAdapter p = (ItemGroupAdapter) first;
				final ListView2 resultsLV = (ListView2) second;
				final ListItem group = (ListItem) p.items.get(position);
				final ItemGroup g = group.parentGroup;
				// Without a parent group no selection changes, but the post below still runs.
				if (g != null) {
					final ArrayList<ListItem> items = g.items;
					for (ListItem item : items) {
						if (item == group) {
							// Runs only if the clicked item is found in its group by identity;
							// with items A, B, C and B clicked, A and C become false and B true.
							for (ListItem listItem : items) {
								listItem.selected = (listItem == group);
							}
							break;
						}
					}
					p.listAdapter.notifyDataSetChanged();
				}
				// The runnable runs later on the list's message queue, after this click handler
				// returns.
				resultsLV.post((new ExpenseCopyAction
					(group, resultsLV, context, 8)));

				break;
			}
		}
	}}
