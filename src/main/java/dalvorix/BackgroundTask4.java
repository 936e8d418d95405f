/*
 * Runs one of several small jobs chosen by kind, each working on the single argument held in arg
 * and returning its result through call. The jobs are: refreshing a shared count and fetching
 * station data; exporting a chart as a PDF; launching or finishing screens and help; cycling a
 * panel height; showing a location search overlay; and downloading and caching a station index.
 * Every branch casts arg to the type it needs without checking, so kind and the runtime type of
 * arg must match, or call fails with ClassCastException. Kind 0 changes shared state only while
 * holding CountState.lock. The default branch touches the network only while its index's station
 * set is null or empty.
 */
package dalvorix;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import at.mivania.android.dalvorix.R;
import at.mivania.android.dalvorix.gui.evaluation.ChartActivity;
import at.mivania.android.dalvorix.gui.stations.GasStationActivity;
import at.mivania.android.dalvorix.gui.stations.GasStationsLiveDataActivity3;
import at.mivania.android.dalvorix.gui.stations.favorites.FavoritesActivity;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.locks.ReentrantLock;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Both fields are final, so a task is bound to one job and one argument at construction; calling
 * it again repeats that job against the argument's current state.
 */
public final class BackgroundTask4 implements Callable {
   /**
    * Values 0 to 10 pick a specific branch in call; any other value falls through to the default
    * station-index load.
    */
   public final int kind;
   public final Object arg;

   public BackgroundTask4(int kind, Object arg) {
      this.kind = kind;
      this.arg = arg;
   }

   @Override
   public final Object call() throws Exception {
      switch (this.kind) {
         case 0:
            // updates the shared count and requests the station codes
            PurchaseAccount appContext = (PurchaseAccount)this.arg;
            DispatchHolder handler = (DispatchHolder)appContext.extraCodesEnabled;
            // Today's date in the default locale's date format; it is the value this branch
            // returns, whatever the fetches below do.
            String dateString = DateFormat.getDateInstance().format(new GregorianCalendar().getTime());
            int currentHash = StationRepository.source.count((String)appContext.primaryKey);
            // The new count is the sum of the source counts for the primary and secondary keys,
            // e.g. 4 and 3 give 7.
            int newHash = currentHash + StationRepository.source.count((String)appContext.secondaryKey);
            ReentrantLock lock = CountState.lock;
            // The lock covers the registry update and the compare-and-set below, so the check and
            // the write happen as one step for anyone else holding CountState.lock.
            lock.lock();

            try {
               // The registry receives every computed count, even when it equals the stored one.
               CountRegistry.getInstance().setCount(newHash);
               // Listeners are told only about a real change: recomputing the same 7 twice
               // notifies them once.
               if (((Integer)CountState.count.get()).intValue() != newHash) {
                  CountState.count.setLocked(newHash);
                  Iterator hostIterator = ((Set<ActivityHost>)CountState.listeners).iterator();

                  while(hostIterator.hasNext()) {
                     ActivityHost activity = (ActivityHost) hostIterator.next();
                     if (activity != null) {
                        // Each non-null host gets its update posted to its own UI thread instead
                        // of from the calling thread.
                        activity.runOnUiThread(new HostRunnable(activity, 0));
                     }
                  }
               }
            } finally {
               // Releasing in finally keeps the lock from staying held when the registry or a
               // listener iteration throws.
               lock.unlock();
            }

            // Sizes the list for the station code plus three extra codes when handler reports
            // true, or one slot otherwise.
            int mins = (Boolean)handler.get() ? 3 : 0;
            List<String> gasStationCodes = new ArrayList<>(1 + mins);
            String chGasStationCode = (String)appContext.stationCode;
            if (chGasStationCode != null) {
               gasStationCodes.add(chGasStationCode);
            }

            if ((Boolean)handler.get()) {
               // Appends the extra codes for indices 0, 1 and 2; the loop bound re-reads handler
               // on each pass.
               for(int i = 0; i < ((Boolean)handler.get() ? 3 : 0); ++i) {
                  gasStationCodes.add(ProtoUtil.extraCode(i));
               }
            }

            // With no station code and handler false, the list is empty and no regular fetch is
            // made.
            if (!gasStationCodes.isEmpty()) {
               // The same fixed-size list goes to both the fetch and its TaskWrapper callback, so
               // the callback gets exactly the codes that were requested.
               List<String> gasStationCodeList = Arrays.asList(gasStationCodes.toArray(new String[0]));
               StationRepository.source.fetch(false, gasStationCodeList, new TaskWrapper(7, appContext, gasStationCodeList));
            }

            // The priority code is requested on its own, in a one-element list with true as the
            // fetch flag, separate from the batch above.
            chGasStationCode = (String)appContext.priorityStationCode;
            if (chGasStationCode != null) {
               List<String> hamburgGasStationCodes = Arrays.asList(chGasStationCode);
               StationRepository.source.fetch(true, hamburgGasStationCodes, new TaskWrapper(7, appContext, hamburgGasStationCodes));
            }

            return dateString;
         case 1:
            ChartActivity chartActivity = (ChartActivity)this.arg;
            // A chartType of 0 skips the export and the branch returns null.
            if (chartActivity.chartType != 0) {
               ChartPdfExport pdfReport = new ChartPdfExport(chartActivity, chartActivity.chartType, Clock.getInstance().getCurrentId());
               String pdfReportName = pdfReport.chart.title;
               // A null title is replaced with an empty one so concat cannot fail; the file is
               // then named just ".pdf".
               if (pdfReportName == null || pdfReportName.isEmpty()) {
                  pdfReportName = "";
               }

               // The output file is assigned before export, which writes the report under the
               // chosen name.
               pdfReport.outputFile = DrawableUtils.createFile(pdfReportName.concat(".pdf"));
               pdfReport.export(pdfReportName, true);
            }

            return null;
         case 2:
            TaskRunner.execute(new DelayedActionTask((Context)this.arg, 1));
            return null;
         case 3:
            FavoritesActivity favoritesActivity = (FavoritesActivity)this.arg;
            RawOpener.showHelpFragment(R.string.favoritesInfo, favoritesActivity, true);
            return null;
         case 4:
            // cycles the panel between hidden, a quarter of the screen and full height
            GasStationActivity gasStationActivity = (GasStationActivity)this.arg;

            try {
               if (gasStationActivity.listPresenter != null) {
                  // Moves layoutMode to the next value and wraps with modulo: with three values,
                  // ordinal 2 gives (2 + 1) % 3 = 0 and returns to the first.
                  gasStationActivity.layoutMode = ProtoUtil.enumValues(3)[(ProtoUtil.ordinal(gasStationActivity.layoutMode) + 1) % ProtoUtil.enumValues(3).length];
                  DetailsMapView panel = gasStationActivity.listPresenter;
                  int modeOrdinal = ProtoUtil.ordinal(gasStationActivity.layoutMode);
                  int panelHeight;
                  // Ordinal 0 gives height 0, ordinal 2 gives -1 (MATCH_PARENT), and any other
                  // ordinal gives a quarter of the screen, e.g. 2400 px tall gives 600.
                  if (modeOrdinal != 0) {
                     if (modeOrdinal != 2) {
                        DisplayMetrics metrics = gasStationActivity.getResources().getDisplayMetrics();
                        panelHeight = metrics.heightPixels / 4;
                     } else {
                        panelHeight = -1;
                     }
                  } else {
                     panelHeight = 0;
                  }

                  // Width -1 keeps the panel at full parent width; only the height changes between
                  // modes.
                  panel.container.setLayoutParams(new FrameLayout.LayoutParams(-1, panelHeight));
               }
            } catch (Exception e) {
               e.printStackTrace();
            }

            return null;
         case 5:
            GasStationsLiveDataActivity3 main = (GasStationsLiveDataActivity3)this.arg;
            main.startActivity(new Intent(main, FavoritesActivity.class));
            return null;
         case 6:
            JsReplyProxyBoundaryInterface replyProxy = (JsReplyProxyBoundaryInterface)this.arg;
            return new ReplyProxyAdapter(replyProxy);
         case 7:
            BackgroundTask5 process = (BackgroundTask5)this.arg;
            // The process is completed with null and then returned, so the caller gets the same
            // object back.
            process.complete(null);
            return process;
         case 8:
            // shows the location search view, or a toast when no geocoder is available
            StationSearchHelper accessor = (StationSearchHelper)this.arg;
            Reference activityRef = accessor.activityRef;
            BaseActivity searchActivity = (BaseActivity)activityRef.get();

            // A null result from findMatching leads to the toast branch instead of the search
            // view.
            if (ProviderRegistry.findMatching(searchActivity) != null) {
               // A new view is built only when none was made yet or the weak reference has been
               // cleared.
               if (accessor.suggestionsView == null || accessor.suggestionsView.get() == null) {
                  BaseActivity hostActivity = accessor.getHostActivity();
                  ViewGroup containerView = null;

                  // If the activity is not a GasStationsLiveDataActivity3, or is gone, the
                  // exception is swallowed and containerView stays null, so no view is built.
                  try {
                     containerView = ((GasStationsLiveDataActivity3)activityRef.get()).coordinatorLayout;
                  } catch (Exception ignored) {
                  }

                  LocationSearchView searchView;
                  if (hostActivity != null && containerView != null) {
                     searchView = new LocationSearchView(hostActivity);
                     searchView.setQueryHint(accessor.getHostActivity().getString(R.string.enterLocation));
                     searchView.setIconifiedByDefault(false);
                     searchView.setImeOptions(301989891);
                     containerView.addView(searchView, new ViewGroup.LayoutParams(-1, -2));
                     accessor.animateSearchView(searchView, false);
                     searchView.setTranslationZ(DisplayUtils.dpToPx(hostActivity, 3.0F));
                     searchView.setBackgroundColor(accessor.getOverlayColor());
                     searchView.setOnQueryTextListener(new AddressQueryListener(accessor, searchView));
                     searchView.setOnSuggestionListener(new AddressSuggestionListener(accessor, searchView));
                  } else {
                     searchView = null;
                  }

                  // A null view is stored too; its reference returns null, so the next call tries
                  // to build the view again.
                  accessor.suggestionsView = new WeakReference<>(searchView);
               }

               // The overlay colour is reapplied on every call, so a reused view picks up the
               // current colour.
               View suggestToUiView = (LocationSearchView)accessor.suggestionsView.get();
               if (suggestToUiView != null) {
                  suggestToUiView.setBackgroundColor(accessor.getOverlayColor());
               }

               LocationSearchView shownView = (LocationSearchView)accessor.suggestionsView.get();
               if (shownView != null) {
                  // A view at translationX 0 is handed to animateSearchView with true; otherwise
                  // it is made visible and slid back into place.
                  if (shownView.getTranslationX() == 0.0F) {
                     accessor.animateSearchView(shownView, true);
                  } else {
                     shownView.setVisibility(View.VISIBLE);
                     Object host = activityRef.get();
                     // targetX stays 0 unless the activity draws edge to edge; in that case the
                     // view slides to the left inset and moves down by a positive top inset.
                     int targetX = 0;
                     if (host != null) {
                        Activity insetActivity = (BaseActivity)host;
                        if (FragmentEffectUtils.usesEdgeToEdge(insetActivity)) {
                           View decorView = insetActivity.getWindow().getDecorView();
                           WindowInsetsCompat rootInsets = ViewCompat.getRootWindowInsets(decorView);
                           // Before the decor view has insets, getRootWindowInsets can return
                           // null, and Insets.NONE then leaves both offsets at 0.
                           Insets insets = rootInsets != null ? rootInsets.getInsets(647) : Insets.NONE;
                           targetX = insets.left;
                           int top = insets.top;
                           if (top > 0) {
                              shownView.setTranslationY(top);
                           }
                        }
                     }

                     // The slide runs only when the view is shifted right; otherwise only
                     // visibility and focus change.
                     if (shownView.getTranslationX() > 0.0F) {
                        shownView.animate().translationX(targetX).setDuration(500L);
                     }

                     shownView.requestFocus();
                  }
               }
            } else {
               BaseActivity hostActivity = (BaseActivity)activityRef.get();
               // getClass throws NullPointerException if the weak reference is already cleared, so
               // the toast is never built without an activity.
               hostActivity.getClass();
               // Duration 1 is Toast.LENGTH_LONG.
               Toast.makeText(hostActivity, hostActivity.getString(R.string.sorryNoGeocoderAvailableOnYourDevice), 1).show();
            }

            return null;
         case 9:
            Runnable runnable = (Runnable)this.arg;
            runnable.run();
            return null;
         case 10:
            Activity activity = (Activity)this.arg;
            activity.finish();
            return null;
         default:
            // loads the station list once and caches it
            FranceStationIndex request = (FranceStationIndex)this.arg;
            // The index is loaded only while the set is null or empty; later calls return the
            // cached set without any network request.
            if (request.stations == null || ((ConcurrentSkipListSet)request.stations).isEmpty()) {
               // A fresh empty set is installed before the request, so if the request or parsing
               // throws, the set stays empty and the next call retries.
               request.stations = FranceStationIndex.newStationSet();
               // Every search parameter is sent empty.
               Map<String, String> params = new HashMap<>();
               params.put("_recherche_recherchertype[choix_carbu]", "");
               params.put("_recherche_recherchertype[geolocalisation_lat]", "");
               params.put("_recherche_recherchertype[geolocalisation_long]", "");
               params.put("_recherche_recherchertype[departement]", "");
               params.put("_recherche_recherchertype[localisation]", "");
               params.put("_recherche_recherchertype[type_enseigne]", "");
               Map<String, String> headers = new HashMap<>();
               headers.put("", "1");
               headers.put("Referer", "https://www.prix-carburants.gouv.fr/");
               headers.put("X-Requested-With", "XMLHttpRequest");
               // Builds the POST request for the remote station query endpoint, with its address
               // passed through AppContext.serviceUrl.
               HttpClient httpRequest = new HttpClient(AppContext.serviceUrl("https://www.prix-carburants.gouv.fr/map/recupererQueryPdvs/"), 1);
               httpRequest.addAllValues(httpRequest.params, (HashMap) params);
               httpRequest.addAllValues(httpRequest.headers, (HashMap) headers);
               // 30000 ms is a 30-second timeout.
               httpRequest.timeoutMs = 30000;
               httpRequest.readErrorStream = true;
               String jsonResponse = httpRequest.executePost();
               // A response that is not a JSON array throws JSONException out of call.
               JSONArray jsonArray = new JSONArray(jsonResponse);

               // Each element is parsed on its own, and one that lacks a field or has a bad value
               // is skipped without stopping the loop.
               for(int index = 0; index < jsonArray.length(); ++index) {
                  try {
                     JSONObject jsonObj = jsonArray.getJSONObject(index);
                     long id = jsonObj.getLong("");
                     double longitude = jsonObj.getDouble("coordLongitude");
                     double latitude = jsonObj.getDouble("coordLatitude");
                     ((ConcurrentSkipListSet)request.stations).add(new StationEntry(latitude, longitude, id));
                  } catch (Exception ignored) {
                  }
               }

               ((ConcurrentSkipListSet)request.priceStations).addAll((Collection)request.stations);
               ((ConcurrentSkipListSet)request.detailStations).addAll((Collection)request.stations);
               // Fills stationsById from the parsed set; entries are cast to PriceRequest and
               // keyed by getId, so a repeated id keeps the entry that came later in the set's
               // order.
               Iterator stationIterator = ((ConcurrentSkipListSet)request.stations).iterator();

               while(stationIterator.hasNext()) {
                  PriceRequest station = (PriceRequest)stationIterator.next();
                  ((TreeMap)request.stationsById).put(station.getId(), station);
               }

               // The same set instance stays cached on the request and is returned to the caller.
               return (ConcurrentSkipListSet)request.stations;
            } else {
               return (ConcurrentSkipListSet)request.stations;
            }
      }
   }
}
