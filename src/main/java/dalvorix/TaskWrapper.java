/*
 * Carries two untyped references and a kind number, and implements many single-method interfaces.
 * Each method casts first and second to the pair of types its caller supplied, so a mismatched
 * pair fails with ClassCastException. getValue and onResult choose their branch by kind; the other
 * methods assume one fixed pair. Together they delete events or record dropped ones, load events
 * with their metadata, parse a fuel station from JSON, forward a station selection, start a
 * cancellable producer, merge cache entries, and relay status responses, window insets and
 * activity results.
 */
package dalvorix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.view.View;

import androidx.core.view.ViewCompat;

import at.mivania.android.dalvorix.R;
import at.mivania.android.dalvorix.gui.MainActivity;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TaskWrapper implements ResultSupplier, StateListener, ContextConsumer, ValueReceiver, ProgressObserver, ErrorHandler, ValueSupplier2, ProducerInterface {
    public final Object first;
    public final Object second;
    public final int kind;

    public TaskWrapper(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object getValue() {
        // Kind 11 deletes the given events by id. Every other kind records dropped-event counts.
        switch (this.kind) {
            case 11: {
                EventUploader uploader = (EventUploader) this.first;
                Iterable events = (Iterable) this.second;
                EventDatabase eventDatabase = (EventDatabase) uploader.eventStore;
                // Skips the DELETE entirely when there are no events, so the statement never runs
                // with an empty id list.
                if (events.iterator().hasNext()) {
                    String statement = "DELETE FROM events WHERE _id in " + EventDatabase.toIdList(events);
                    eventDatabase.getDatabase().compileStatement(statement).execute();
                }
                return null;
            }
            default: {
                EventUploader eventUploader = (EventUploader) this.first;
                // Each entry maps a log source to an Integer count, which is widened to long and
                // recorded with the invalid payload reason.
                for (Map.Entry entry : (Set<Map.Entry>) ((HashMap) this.second).entrySet()) {
                    MetricsStore metricsStore = eventUploader.metricsStore;
                    long count = ((Integer) entry.getValue()).intValue();
                    String logSource = (String) entry.getKey();
                    ((EventDatabase) metricsStore).recordDroppedEvent(count, DropReason.INVALID_PAYLOD, logSource);
                }
                return null;
            }
        }
    }

    @Override
    public final Object apply(Object obj) {
        EventDatabase eventDatabase = (EventDatabase) this.first;
        TransportContext transportContext2 = (TransportContext) this.second;
        SQLiteDatabase database = (SQLiteDatabase) obj;
        StoreConfig config = eventDatabase.config;
        // Loads up to loadBatchSize events for the requested context. The loop then tops up the
        // batch from the other priorities that share the backend and extras.
        ArrayList events = eventDatabase.loadEvents(database, transportContext2, config.loadBatchSize);
        Priority[] priorityArr = Priority.values();
        for (int i = 0; i < priorityArr.length; i++) {
            Priority priority = priorityArr[i];
            // The requested priority is skipped because its events are already loaded.
            if (priority != transportContext2.priority) {
                // For example, with a batch size of 200 and 150 events loaded, the next priority
                // may add up to 50. If it adds 50, the remaining count is 0 and the loop stops.
                int remaining = config.loadBatchSize - events.size();
                if (remaining <= 0) {
                    break;
                }
                TransportContextBuilder builder = TransportContext.builder();
                builder.setBackendName(transportContext2.backendName);
                if (priority == null) {
                    throw new NullPointerException("Null priority");
                }
                builder.priority = priority;
                builder.extras = transportContext2.extras;
                events.addAll(eventDatabase.loadEvents(database, builder.build(), remaining));
            }
        }
        HashMap hashMap = new HashMap();
        // Builds a filter such as event_id IN (3,7,9) from the ids of every loaded event.
        StringBuilder sb = new StringBuilder("event_id IN (");
        for (int index = 0; index < events.size(); index++) {
            sb.append(((PersistedEvent) events.get(index)).id);
            if (index < events.size() - 1) {
                sb.append(',');
            }
        }
        sb.append(')');
        String selection = sb.toString();
        Cursor query = database.query("event_metadata", new String[]{"event_id", "name", "value"}, selection, null, null, null, null);
        try {
            // Groups metadata rows into one set per event id, so duplicate name and value pairs
            // collapse.
            while (query.moveToNext()) {
                long eventId = query.getLong(0);
                Set metadata = (Set) hashMap.get(eventId);
                if (metadata == null) {
                    metadata = new HashSet();
                    hashMap.put(eventId, metadata);
                }
                metadata.add(new MetadataEntry(query.getString(1), query.getString(2)));
            }
            query.close();
            ListIterator listIterator = events.listIterator();
            while (listIterator.hasNext()) {
                PersistedEvent persistedEvent = (PersistedEvent) listIterator.next();
                long id = persistedEvent.id;
                // Events without metadata are kept as they are. The others are rebuilt with their
                // metadata added, and listIterator.set replaces each in place so the order is
                // kept.
                if (hashMap.containsKey(id)) {
                    EventRecordBuilder recordBuilder = persistedEvent.event.toBuilder();
                    Iterator it = ((Set) hashMap.get(id)).iterator();
                    while (it.hasNext()) {
                        MetadataEntry metadataEntry = (MetadataEntry) it.next();
                        recordBuilder.addMetadata(metadataEntry.name, metadataEntry.value);
                    }
                    listIterator.set(new PersistedEvent(id, persistedEvent.transportContext, recordBuilder.build()));
                }
            }
            return events;
        } catch (Throwable th) {
            // The cursor is closed on failure before the error is rethrown; the success path
            // closes it before rebuilding events.
            query.close();
            throw th;
        }
    }

    @Override
    public final ListHolder2 parse(JSONObject obj) throws JSONException {
        // first and second are the reference coordinates set by the kind 8 constructor; either may
        // be null.
        Double refFirst = (Double) this.first;
        Double refSecond = (Double) this.second;
        // A missing id becomes 0 and a missing name becomes "?". The location, prices,
        // paymentMethods and openingHours fields are required, and getJSONObject or getJSONArray
        // throws JSONException when one is absent.
        long id = obj.optInt("id", 0);
        String name = obj.optString("name", "?");
        JSONObject location = obj.getJSONObject("location");
        double longitude = location.getDouble("longitude");
        double latitude = location.getDouble("latitude");
        // the distance is evaluated but not kept
        if (refFirst != null && refSecond != null) {
            GeoUtils2.distanceBetween(refSecond, refFirst, longitude, latitude);
        } else {
            // Without both reference coordinates, a distance field must be present, or getDouble
            // throws.
            obj.getDouble("distance");
        }
        JSONArray prices = obj.getJSONArray("prices");
        // Keyed by fuel type, so a later price of the same type replaces an earlier one. A price
        // entry that fails to parse is skipped without affecting the others.
        EnumMap<FuelType, FuelPrice> enumMap = new EnumMap<>(FuelType.class);
        for (int index = 0; index < prices.length(); index++) {
            try {
                JSONObject priceJson = prices.getJSONObject(index);
                FuelPrice fuelPrice = new FuelPrice2(priceJson);
                enumMap.put(fuelPrice.fuelType, fuelPrice);
            } catch (Exception ignored) {
            }
        }
        // The station is created with the set of fuel types that parsed successfully; missing
        // address parts become empty strings.
        ApiStation station = new ApiStation(longitude, latitude, id, name, location.optString("postalCode", ""), location.optString("city", ""), location.optString("address", ""), enumMap.keySet());
        station.getPrices().putAll(enumMap);
        try {
            // Contact details are optional; if the contact object is missing, the fields are not
            // assigned here.
            JSONObject contact = obj.getJSONObject("contact");
            station.phone = contact.optString("telephone", "");
            station.fax = contact.optString("fax", "");
            station.mail = contact.optString("mail", "");
            station.website = contact.optString("website", "");
        } catch (Exception ignored) {
        }
        JSONObject paymentMethods = obj.getJSONObject("paymentMethods");
        ArrayList arrayList = station.paymentMethods;
        try {
            // The list is cleared and refilled. Each flag is a string compared case-insensitively,
            // and a missing key counts as false. An exception partway through leaves the list as
            // filled so far.
            arrayList.clear();
            Context context = AppContext.getInstance().getContext();
            String value;
            try {
                value = paymentMethods.getString("cash");
            } catch (Exception ignored) {
                value = "false";
            }
            if (value.equalsIgnoreCase("true")) {
                arrayList.add(context.getString(R.string.cash));
            }
            try {
                value = paymentMethods.getString("debitCard");
            } catch (Exception ignored) {
                value = "false";
            }
            if (value.equalsIgnoreCase("true")) {
                arrayList.add(context.getString(R.string.maestro));
            }
            try {
                value = paymentMethods.getString("creditCard");
            } catch (Exception ignored) {
                value = "false";
            }
            if (value.equalsIgnoreCase("true")) {
                arrayList.add(context.getString(R.string.creditCard));
            }
            // Splits on runs of commas, semicolons or slashes; for example, "Visa, Amex;; Diners/"
            // yields Visa, Amex and Diners after trimming. A missing "others" key gives an empty
            // string, whose single empty token is skipped.
            for (String str : paymentMethods.optString("others").split("[,;/]+")) {
                String trim = str.trim();
                if (!trim.isEmpty()) {
                    arrayList.add(trim);
                }
            }
        } catch (Exception ignored) {
        }
        station.otherServices = obj.optString("otherServiceOffers", "");
        try {
            // Service flags are optional and default to false when a key is absent.
            JSONObject offerInformation = obj.getJSONObject("offerInformation");
            station.service = offerInformation.optBoolean("service", false);
            station.selfService = offerInformation.optBoolean("selfService", false);
            station.unattended = offerInformation.optBoolean("unattended", false);
        } catch (Exception ignored) {
        }
        JSONArray openingHours = obj.getJSONArray("openingHours");
        int length = openingHours.length();
        for (int index = 0; index < length; index++) {
            try {
                JSONObject entry = openingHours.getJSONObject(index);
                // Each entry needs a day that names a Weekday constant plus from and to times. An
                // entry that fails is skipped and the rest are still added.
                station.openingHours.addEntry(new FuelSlot(Weekday.valueOf(entry.getString("day")), new TimeOfDay(entry.getString("from")), new TimeOfDay(entry.getString("to"))));
            } catch (Exception ignored) {
            }
        }
        return station;
    }

    @Override
    public final void onSelected(long id) {
        TreeMap treeMap = (TreeMap) this.first;
        StationSelector stationSelector = (StationSelector) this.second;
        // Unknown ids are ignored, so the selector is only called for stations present in the map.
        ListHolder2 station = (ListHolder2) treeMap.get(id);
        if (station != null) {
            stationSelector.onStationSelected(station);
        }
    }

    @Override
    public final Object produce(ProducerScope producerScope) {
        Executor executor = (Executor) this.first;
        ValueSupplier valueSupplier = (ValueSupplier) this.second;
        // One AtomicBoolean is shared by the CancelFlag registered on the subscription and the
        // CancelTask run on the executor. The listener is only registered when a subscription
        // exists.
        AtomicBoolean atomicBoolean = new AtomicBoolean(false);
        CancelFlag cancelFlag = new CancelFlag(atomicBoolean, 1);
        Subscription subscription = producerScope.subscription;
        if (subscription != null) {
            subscription.addListener(cancelFlag, androidx.concurrent.futures.DirectExecutor.INSTANCE);
        }
        executor.execute(new CancelTask(atomicBoolean, producerScope, valueSupplier, 1));
        return kotlin.Unit.INSTANCE;
    }

    public final void applyResult(TaskResult taskResult) {
        PurchaseAccount appContext = (PurchaseAccount) this.first;
        List<String> list = (List) this.second;
        // A failed result leaves the map untouched.
        if (taskResult.isSuccessful()) {
            List<CacheEntry> entries = (List) taskResult.value;
            // Holds the map's lock across both loops, so the removals and regrouping happen as one
            // step for code that synchronizes on the same map. For example, with keys ["a"] and
            // entries keyed a, a, b, the result is a → [e1, e2], and e3 is appended to b's
            // existing list or a new one.
            synchronized ((ConcurrentSkipListMap) appContext.entries) {
                for (String str : list) {
                    ((ConcurrentSkipListMap) appContext.entries).remove(str);
                }
                for (CacheEntry cacheEntry : entries) {
                    List group = (List) ((ConcurrentSkipListMap) appContext.entries).get(cacheEntry.key);
                    if (group == null) {
                        group = new ArrayList();
                        ((ConcurrentSkipListMap) appContext.entries).put(cacheEntry.key, group);
                    }
                    group.add(cacheEntry);
                }
            }
        }
    }

    @Override
    public final void onResponse(StatusResponse statusResponse, String str) {
        ConfigHolder2 configHolder2 = (ConfigHolder2) this.first;
        StateListener[] stateListenerArr = (StateListener[]) this.second;
        ViewHolder2 viewHolder2 = (ViewHolder2) configHolder2.holder;
        int code = statusResponse.responseCode;
        // The holder's view is cleared before every listener receives the response, in array
        // order.
        viewHolder2.update(null, null);
        for (StateListener stateListener : stateListenerArr) {
            stateListener.onResponse(statusResponse, str);
        }
    }

    @Override
    public final WindowInsets2 onApplyWindowInsets(View view, WindowInsets2 windowInsets) {
        ViewModel viewModel = (ViewModel) this.first;
        ValueConsumer insetsConsumer = (ValueConsumer) this.second;
        // Only while no insets have been applied does the consumer get them, and a pending target
        // then schedules a deferred action on the host.
        if (viewModel.appliedInsets == null) {
            insetsConsumer.accept(windowInsets);
            if (viewModel.pendingTarget != null) {
                viewModel.host.post(new DeferredAction(3, viewModel));
            }
        }
        // The listener receives every dispatch. The return value is the default ViewCompat
        // handling wrapped again.
        viewModel.insetsListener.accept(windowInsets);
        return new WindowInsets2(ViewCompat.onApplyWindowInsets(view, windowInsets));
    }

    @Override
    public final void onResult(Object obj) {
        switch (this.kind) {
            case 4: {
                AlertController alertController = (AlertController) this.first;
                ValueReceiver next = (ValueReceiver) this.second;
                Boolean granted = (Boolean) obj;
                CharSequence message = alertController.message;
                // With a message, the dialog appears at most once per controller and only on an
                // explicit false. In that case next is not called; any other result goes to next.
                if (message != null && message.length() > 0 && granted != null && !granted) {
                    Activity activity = (Activity) alertController.activityRef.get();
                    if (activity != null && !alertController.shown) {
                        alertController.shown = true;
                        DialogUtils.showMessage(activity, alertController.message, new DialogCallback(), new ActionRunner(8, alertController, activity));
                    }
                } else {
                    next.onResult(granted);
                }
                return;
            }
            default:
                // Any kind other than 4, 6 and 9 lands here. Result code -1 is Activity.RESULT_OK,
                // and any other code is ignored. The import runs on a new thread with 2 as its
                // last argument, where the image branch passes 1.
                Context context = (Context) this.first;
                ExportBase filePickerTarget = (ExportBase) this.second;
                ActivityResult activityResult = (ActivityResult) obj;
                int resultCode = activityResult.resultCode;
                if (resultCode == -1) {
                    Intent intent = activityResult.data;
                    Uri data = intent != null ? intent.getData() : null;
                    if (data == null) {
                        DialogUtils.showError(context, new Exception("No uri!"));
                        return;
                    } else {
                        new Thread(new UriImportTask(data, filePickerTarget, context, resultCode, 2)).start();
                        return;
                    }
                }
                return;
            case 6:
                ActivityHandler activityHandler = (ActivityHandler) this.first;
                Activity activity = (MainActivity) this.second;
                ActivityResult activityResult2 = (ActivityResult) obj;
                activityHandler.handleResult(activityResult2);
                // The result is always handed to the handler first; the activity is recreated only
                // for result code 16386.
                if (activityResult2.resultCode == 16386) {
                    activity.recreate();
                    return;
                }
                return;
            case 9:
                Context context2 = (Context) this.first;
                ImagePickerTarget imagePickerTarget = (ImagePickerTarget) this.second;
                ActivityResult activityResult3 = (ActivityResult) obj;
                int resultCode2 = activityResult3.resultCode;
                // Same flow as the default branch, but the chosen image goes to an
                // ImagePickerTarget.
                if (resultCode2 == -1) {
                    Intent intent2 = activityResult3.data;
                    Uri data2 = intent2 != null ? intent2.getData() : null;
                    if (data2 == null) {
                        DialogUtils.showError(context2, new Exception("No uri!"));
                        return;
                    } else {
                        new Thread(new UriImportTask(data2, imagePickerTarget, context2, resultCode2, 1)).start();
                        return;
                    }
                }
                return;
        }
    }

    /**
     * Sets kind 8 and stores the two reference coordinates that parse reads back as refFirst and
     * refSecond.
     */
    public TaskWrapper(FuelType fuelType, Double d, Double d2) {
        this.kind = 8;
        this.first = d;
        this.second = d2;
    }
}
