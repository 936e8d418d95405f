/*
 * Multi-role holder whose two untyped slots, adapter and listener, are cast to whatever types each
 * method needs, so the constructor and the objects passed in decide which methods will work.
 * Calling a method meant for another role fails with ClassCastException. Some methods turn the
 * pair into a data structure: twin TreeMaps, a nested map of sets, a counter gate, or a key set.
 * Others relay events, for example forwarding custom-event banner callbacks to a
 * MediationBannerListener or ad load results to an AdLoadTarget. The rest act on the held objects:
 * locating a seek offset in a buffered program stream, building purchase options into a settings
 * form, and rotating a target to follow a map view.
 */
package dalvorix;

import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.Html;
import android.view.Choreographer;
import android.view.View;
import android.view.animation.Animation;

import at.mivania.android.dalvorix.R;
import at.mivania.android.dalvorix.gui.settings.SettingsActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.internal.util.client.zzo;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerListener;
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper;
import com.google.android.gms.ads.mediation.customevent.CustomEventAdapter;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class AdAdapter implements Resettable, ResultListener, TypedListenable, TargetAttachable, ResultSupplier, FormSubmitter, CustomEventBannerListener, TimestampSeeker, MediationAdLoadCallback, Provider2 {

    /**
     * First slot; its runtime type depends on the role, for example a TreeMap, AtomicInteger,
     * CustomEventAdapter, SettingsActivity or MediationCallback.
     */
    public Object adapter;
    /**
     * Second slot, read by most methods together with adapter, for example a reverse TreeMap,
     * AtomicBoolean, MediationBannerListener or ByteReader.
     */
    public Object listener;

    public AdAdapter() {

    }

    /**
     * Type 4 gives two empty TreeMaps for putBidirectional. Any other value captures the calling
     * thread's Choreographer and Looper; Choreographer.getInstance() throws IllegalStateException
     * on a thread without a Looper.
     */
    public AdAdapter(int type) {
        switch (type) {
            case 4:
                this.adapter = new TreeMap();
                this.listener = new TreeMap();
                return;
            default:
                this.adapter = Choreographer.getInstance();
                this.listener = Looper.myLooper();
                return;
        }
    }

    public AdAdapter(Object value) {
        this.adapter = null;
        this.listener = value;
    }

    public AdAdapter(Object first, Object second) {
        this.adapter = first;
        this.listener = second;
    }

    /**
     * The arguments are stored in the reverse order from the two-argument constructor: first goes
     * to listener and second goes to adapter.
     */
    public AdAdapter(Object first, Object second, boolean swapped) {
        this.listener = first;
        this.adapter = second;
    }

    public AdAdapter(Animation animation) {
        this.adapter = animation;
        this.listener = null;
    }

    /**
     * Reads the raw resource as UTF-8 text. Any exception, such as a missing resource or an I/O
     * failure, yields an empty string, so callers such as buildSubscriptionDialog get a blank
     * description instead of an exception.
     */
    public static String readRawResource(SettingsActivity context, int resId) {
        try {
            return DrawableUtils.readAll(new InputStreamReader(context.getResources().openRawResource(resId), "utf8"));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Clamps the size to textSizes[0]..textSizes[10] (8..18), then selects the spinner index as
     * the offset from 8. For example, 12 selects index 4, 20 becomes 18 and selects index 10, and
     * 5 becomes 8 and selects index 0. The spinner entries are assumed to follow textSizes order.
     */
    public static void applyTextSize(FormModel formModel, int textSize) {
        Integer[] sizes = textSizes;
        int clamped = Math.max(sizes[0].intValue(), Math.min(sizes[10].intValue(), textSize));
        ((SpinnerField) (SpinnerField2) formModel.getField("cbTextSize")).selectIndex(clamped - sizes[0].intValue());
    }

    /**
     * adapter must be a HashMap from Key to a Map of Key to Set. The inner map and set are created
     * on first use. Adding the same item twice leaves one copy because it is stored in a Set.
     * There is no locking.
     */
    public void addNestedEntry(Key key, Key key2, Object resultItem) {
        HashMap hashMap = (HashMap) this.adapter;
        if (!hashMap.containsKey(key)) {
            hashMap.put(key, new HashMap());
        }
        if (!((Map) hashMap.get(key)).containsKey(key2)) {
            ((Map) hashMap.get(key)).put(key2, new HashSet());
        }
        ((Set) ((Map) hashMap.get(key)).get(key2)).add(resultItem);
    }

    /**
     * Gate paired with release. While the AtomicBoolean in listener is false, the AtomicInteger in
     * adapter is raised and true is returned. Once the flag is set, no new holders are admitted.
     * Locking on this keeps the check and the increment together relative to release.
     */
    public boolean tryAcquire() {
        synchronized (this) {
            if (!((AtomicBoolean) this.listener).get()) {
                ((AtomicInteger) this.adapter).incrementAndGet();
                return true;
            }
        }
        return false;
    }

    public void clearAdapter() {
        this.adapter = null;
    }

    /**
     * Stores the target and immediately pushes the current map rotation to it. The method always
     * returns true.
     */
    @Override
    public boolean attachTarget(RotationTarget rotationTarget) {
        this.adapter = rotationTarget;
        updateRotation();
        return true;
    }

    /**
     * Removes the entry keyed by the adapter object from the map held by the listener's MapHolder.
     */
    @Override
    public void detachTarget(TargetHandle targetHandle) {
        ((MapHolder) this.listener).map.remove((MapKey) this.adapter);
    }

    /**
     * Wraps the callback in a CallbackStub, writes it as a binder interface into a parcel from the
     * proxy, and sends it with transaction code 12. A RemoteException is rethrown unchecked as
     * AdRuntimeException.
     */
    public void registerCallback(RegistrationCallback callback) {
        try {
            RemoteProxy service = (RemoteProxy) this.listener;
            CallbackStub stub = new CallbackStub(this, callback);
            Parcel parcel = service.obtainParcel();
            ParcelWriter.writeInterface(parcel, stub);
            service.transact(parcel, 12);
        } catch (RemoteException e) {
            throw new AdRuntimeException(e);
        }
    }

    /**
     * Keeps a forward and a reverse TreeMap in step. If two keys share one value, the reverse map
     * keeps only the latest key while both forward entries remain.
     */
    public void putBidirectional(Comparable key, Comparable value) {
        TreeMap forward = (TreeMap) this.adapter;
        forward.put(key, value);
        TreeMap backward = (TreeMap) this.listener;
        backward.put(value, key);
    }

    /**
     * Scans at most 20000 bytes, and no more than getBufferedPosition() minus the start offset,
     * for pack headers (start code 442) and converts each timestamp through the adapter's
     * TimestampMapper. Returns -1 with the time if the first timestamp is already past the target,
     * 0 with a byte offset when a close enough pack is found, -2 with the last time when every
     * timestamp is earlier, and defaultCounter when no timestamp is seen.
     */
    @Override
    public WindowCounter seekPosition(StreamInput streamInput, long targetTimeUs) throws IOException {
        long position = streamInput.getLength();
        int min = (int) Math.min(20000L, streamInput.getBufferedPosition() - position);
        ByteReader byteReader = (ByteReader) this.listener;
        byteReader.ensureCapacity(min);
        streamInput.pushBack(byteReader.data, 0, min);
        int endOfLastPacket = -1;
        int lastTimestampPosition = -1;
        // -9223372036854775807L is the sentinel for "no timestamp", both from readTimestamp and
        // for lastTimestampUs.
        long lastTimestampUs = -9223372036854775807L;
        while (byteReader.bytesLeft() >= 4) {
            byte[] data = byteReader.data;
            // Not a pack start: advance one byte and retry, so the scan resynchronises after
            // garbage.
            if (StartCodes.readStartCode(byteReader.position, data) != 442) {
                byteReader.skip(1);
                continue;
            }
            byteReader.skip(4);
            long readTimestamp = PesTimestamps.readTimestamp(byteReader);
            if (readTimestamp != -9223372036854775807L) {
                long timeUs = ((TimestampMapper) this.adapter).toTimeUs(readTimestamp);
                // Trace with a target of 5,000,000 µs: if the timestamps are 1,000,000, 2,000,000
                // and then 6,000,000, the last one overshoots and the result is offset position +
                // lastTimestampPosition, the reader position just after the 2,000,000 timestamp.
                if (timeUs > targetTimeUs) {
                    if (lastTimestampUs == -9223372036854775807L) {
                        return new WindowCounter(-1, timeUs, position);
                    }
                    return new WindowCounter(0, -9223372036854775807L, position + lastTimestampPosition);
                }
                // A timestamp within 100000 µs before the target is accepted directly. For
                // example, 4,950,000 µs against a target of 5,000,000 µs returns the current
                // reader position.
                if (timeUs + 100000L > targetTimeUs) {
                    return new WindowCounter(0, -9223372036854775807L, position + byteReader.position);
                }
                lastTimestampPosition = byteReader.position;
                lastTimestampUs = timeUs;
            }
            // skip the rest of the pack header, an optional system header and the following packets
            int limit = byteReader.limit;
            packHeader:
            {
                // Fewer than 10 bytes left means the header is cut off by the window; jumping to
                // limit ends the outer loop.
                if (byteReader.bytesLeft() < 10) {
                    byteReader.setPosition(limit);
                } else {
                    byteReader.skip(9);
                    // The low three bits of this byte give the stuffing length (0 to 7) to skip.
                    int stuffingLength = byteReader.readUnsignedByte() & 7;
                    if (byteReader.bytesLeft() < stuffingLength) {
                        byteReader.setPosition(limit);
                    } else {
                        byteReader.skip(stuffingLength);
                        if (byteReader.bytesLeft() >= 4) {
                            byte[] headerData = byteReader.data;
                            // Start code 443 marks a system header with a two-byte length. A
                            // length longer than the rest of the window ends the scan.
                            if (StartCodes.readStartCode(byteReader.position, headerData) == 443) {
                                byteReader.skip(4);
                                int headerLength = byteReader.readUnsignedShort();
                                if (byteReader.bytesLeft() < headerLength) {
                                    byteReader.setPosition(limit);
                                    break packHeader;
                                }
                                byteReader.skip(headerLength);
                            }
                            while (byteReader.bytesLeft() >= 4) {
                                byte[] packetData = byteReader.data;
                                int readStartCode = StartCodes.readStartCode(byteReader.position, packetData);
                                // The packet walk stops at another pack start (442), at 441, or at
                                // any word whose upper 24 bits are not the 0x000001 prefix.
                                if (readStartCode == 442 || readStartCode == 441 || readStartCode >>> 8 != 1) {
                                    break;
                                }
                                byteReader.skip(4);
                                if (byteReader.bytesLeft() < 2) {
                                    byteReader.setPosition(limit);
                                    break;
                                }
                                int packetLength = byteReader.readUnsignedShort();
                                // Each packet is skipped by its two-byte length, capped at limit
                                // so a corrupt length cannot move past the buffer.
                                byteReader.setPosition(Math.min(byteReader.limit, byteReader.position + packetLength));
                            }
                        } else {
                            byteReader.setPosition(limit);
                        }
                    }
                }
            }
            // Records where fully parsed data ended, so a -2 result can resume after the last
            // complete packet.
            endOfLastPacket = byteReader.position;
        }
        if (lastTimestampUs != -9223372036854775807L) {
            return new WindowCounter(-2, lastTimestampUs, position + endOfLastPacket);
        }
        return WindowCounter.defaultCounter;
    }

    /**
     * Undoes one successful tryAcquire. Releasing more times than acquired drives the counter
     * below zero and throws.
     */
    public void release() {
        synchronized (this) {
            ((AtomicInteger) this.adapter).decrementAndGet();
            if (((AtomicInteger) this.adapter).get() < 0) {
                throw new IllegalStateException("Unbalanced call to unblock() detected.");
            }
        }
    }

    /**
     * Returns an immutable one-element set binding the presenter to AdUnitIds.DEFAULT_ID;
     * bindingsOf builds the same kind of set.
     */
    public Set subscriptionsOf(AdPresenter adPresenter) {
        AdUnitId adUnitIds = AdUnitIds.DEFAULT_ID;
        return Collections.singleton(new ExecutorBinding(adPresenter, adUnitIds));
    }

    public Set bindingsOf(AdPresenter adPresenter) {
        AdUnitId adUnitIds = AdUnitIds.DEFAULT_ID;
        return Collections.singleton(new ExecutorBinding(adPresenter, adUnitIds));
    }

    /**
     * getClass() makes a null tracker fail with NullPointerException before anything is queued.
     * Then a kind-5 DispatchTask for the tracker goes to the shared executor and the item is
     * handed to the AdLoadTarget. onError follows the same order but calls fail.
     */
    @Override
    public void onItemReady(Object result) {
        ErrorTracker errorTracker = (ErrorTracker) this.listener;
        LoadedItem loadedItem = (LoadedItem) result;
        errorTracker.getClass();
        AdUnitIds.EXECUTOR.execute(new DispatchTask(5, errorTracker));
        ((AdLoadTarget) this.adapter).handle(loadedItem);
    }

    @Override
    public void onError(Throwable error) {
        ErrorTracker errorTracker = (ErrorTracker) this.listener;
        errorTracker.getClass();
        AdUnitIds.EXECUTOR.execute(new DispatchTask(5, errorTracker));
        ((AdLoadTarget) this.adapter).fail(error);
    }

    /**
     * listener must be a HashSet of keys. Both register and isRegistered lock on this, so adds and
     * lookups do not interleave.
     */
    public void register(Key key) {
        synchronized (this) {
            ((HashSet) this.listener).add(key);
        }
    }

    public synchronized boolean isRegistered(Key key) {
        boolean contains;
        synchronized (this) {
            contains = ((HashSet) this.listener).contains(key);
        }
        return contains;
    }

    /**
     * For each cached entry under the primary key (subscription) or the secondary key (product),
     * adds a buy option and a help icon. The help icon opens an HTML description chosen from four
     * raw templates, depending on the mode and on whether the entry has a title.
     */
    public void buildSubscriptionDialog(FormModel formModel, boolean subscription) {
        SettingsActivity settingsActivity = (SettingsActivity) this.adapter;
        PurchaseAccount appContext = (PurchaseAccount) this.listener;
        for (CacheEntry cacheEntry : (List<CacheEntry>) appContext.lookup(subscription ? (String) appContext.primaryKey : (String) appContext.secondaryKey)) {
            String escapedName = null;
            String name = cacheEntry != null ? cacheEntry.title : null;
            String formattedPrice = null;
            String title = null;
            if (subscription && cacheEntry != null) {
                String priceId = cacheEntry.priceId;
                if (priceId != null) {
                    // If price formatting fails, the one-year text is used as the price and the
                    // title falls back to the generic annual-subscription string.
                    try {
                        formattedPrice = CamConstants.formatPrice(settingsActivity, priceId);
                        title = settingsActivity.getString(R.string.buySubscriptionX, formattedPrice);
                    } catch (Exception unused) {
                        formattedPrice = settingsActivity.getString(R.string.oneYear);
                        title = null;
                    }
                }
            }
            if (title == null) {
                title = settingsActivity.getString(subscription ? R.string.buyAnnualSubscription : R.string.buyProduct);
            }
            // The title gets the raw name, while the HTML description gets the escaped name, so
            // markup in a title cannot break the description.
            if (name != null) {
                title = title + " (" + name + ")";
            }
            if (name != null) {
                escapedName = Html.escapeHtml(name);
            }
            String description = subscription
                    ? escapedName != null ? String.format(readRawResource(settingsActivity, R.raw.no_ads_sub_price), title, escapedName, formattedPrice) : readRawResource(settingsActivity, R.raw.no_ads_sub)
                    : escapedName != null ? String.format(readRawResource(settingsActivity, R.raw.no_ads_product_price), escapedName) : readRawResource(settingsActivity, R.raw.no_ads_product);
            // ClickAction carries the subscription flag, so the purchase flow knows which kind of
            // item was chosen.
            formModel.addItem(new PhotoOption(settingsActivity, title, new ClickAction(this, subscription, 1)));
            formModel.addItem(new PhotoOption(settingsActivity, androidx.appcompat.content.res.AppCompatResources.getDrawable(settingsActivity, R.drawable.help_small), new ClickHandler2(0, this, description)));
        }
    }

    /**
     * Passes a fresh InitialPadding built from the stored values, so changes the listener makes to
     * it do not reach the padding kept in listener.
     */
    @Override
    public WindowInsets2 onApplyWindowInsets(View view, WindowInsets2 windowInsets2) {
        WindowInsetsListener windowInsetsListener = (WindowInsetsListener) this.adapter;
        InitialPadding padding = (InitialPadding) this.listener;
        InitialPadding padding2 = new InitialPadding(padding.start, padding.top, padding.end, padding.bottom);
        return windowInsetsListener.onApplyWindowInsets(view, windowInsets2, padding2);
    }

    @Override
    public void onAdLeftApplication() {
        zzo.zzd("Custom event adapter called onAdLeftApplication.");
        ((MediationBannerListener) this.listener).onAdLeftApplication((CustomEventAdapter) this.adapter);
    }

    @Override
    public void onAdOpened() {
        zzo.zzd("Custom event adapter called onAdOpened.");
        ((MediationBannerListener) this.listener).onAdOpened((CustomEventAdapter) this.adapter);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        zzo.zzd("Custom event adapter called onAdFailedToLoad.");
        ((MediationBannerListener) this.listener).onAdFailedToLoad((CustomEventAdapter) this.adapter, errorCode);
    }

    @Override
    public void onAdFailedToLoad(AdError adError) {
        zzo.zzd("Custom event adapter called onAdFailedToLoad.");
        ((MediationBannerListener) this.listener).onAdFailedToLoad((CustomEventAdapter) this.adapter, adError);
    }

    /**
     * The loaded view is stored on the CustomEventAdapter's field a before the listener is told,
     * so the view is already set when onAdLoaded runs.
     */
    @Override
    public void onAdLoaded(View view) {
        zzo.zzd("Custom event adapter called onAdLoaded.");
        CustomEventAdapter customEventAdapter = (CustomEventAdapter) this.adapter;
        customEventAdapter.a = view;
        ((MediationBannerListener) this.listener).onAdLoaded(customEventAdapter);
    }

    @Override
    public void onAdClicked() {
        zzo.zzd("Custom event adapter called onAdClicked.");
        ((MediationBannerListener) this.listener).onAdClicked((CustomEventAdapter) this.adapter);
    }

    @Override
    public void onAdClosed() {
        zzo.zzd("Custom event adapter called onAdClosed.");
        ((MediationBannerListener) this.listener).onAdClosed((CustomEventAdapter) this.adapter);
    }

    /**
     * Writes the fixed TimeConstants.HEADER bytes at offset 0 of the listener's ByteReader.
     */
    public void writeHeader() {
        byte[] header = TimeConstants.HEADER;
        ((ByteReader) this.listener).writeBytes(0, header);
    }

    /**
     * Computes rotation as (360 minus the map orientation) minus getRotation(display rotation) ×
     * 90. For example, an orientation of 30 with getRotation returning 1 gives 330 − 90 = 240.
     * Without a map view the first term is 0. Nothing happens until a target is attached.
     */
    public void updateRotation() {
        RotationTarget target = (RotationTarget) this.adapter;
        if (target != null) {
            OsmDroidMapProvider mapProvider = (OsmDroidMapProvider) this.listener;
            float f = 0.0f;

            org.osmdroid.views.MapView mapView = mapProvider.mapView;
            if (mapView != null) {
                f = 360.0f - mapView.getMapOrientation();
            }
            float rotation = f - ((float) DialogBuilderFactory.getRotation(mapProvider.getDisplayRotation()) * 90.0f);
            if (Float.isNaN(target.rotation) || Math.abs(target.rotation - rotation) >= 0.0f) {
                target.rotation = rotation;
                target.apply();
            }
        }
    }

    public void closeQuietly(Closeable2 closeable2) {
        closeable2.close();
    }

    /**
     * A null mapper is logged and reported as an error, and the method returns null. Otherwise the
     * method attaches a MediaWrapper, logs and ignores any RemoteException from that step, and
     * still returns PurchaseParams(16, listener).
     */
    @Override
    public Object onSuccess(Object ad) {
        PurchaseParams result;
        MediationCallback mediationAdCallback = (MediationCallback) (this.adapter);
        UnifiedNativeAdMapper mapper = (UnifiedNativeAdMapper) ad;
        if (mapper == null) {
            zzo.zzi("Adapter incorrectly returned a null ad. The onFailure() callback should be called if an adapter fails to load an ad.");
            try {
                mediationAdCallback.reportError("Adapter returned null.");
                return null;
            } catch (RemoteException e) {
                zzo.zzg("", e);
                return null;
            }
        } else {
            try {
                mediationAdCallback.attachMediaView(new MediaWrapper(mapper));
            } catch (RemoteException e) {
                zzo.zzg("", e);
            }
            RemoteAdListener remoteAdListener = (RemoteAdListener) this.listener;
            result = new PurchaseParams(16, remoteAdListener);
            return result;
        }
    }

    /**
     * Forwards the converted error to the MediationCallback. A RemoteException is only logged, so
     * the caller never sees it.
     */
    @Override
    public void onFailure(AdError adError) {
        try {
            ((MediationCallback) (this.adapter)).onAdFailure(adError.zza());
        } catch (RemoteException e) {
            zzo.zzg("", e);
        }
    }

    /**
     * Wraps a plain message as an AdError with code 0 and the domain "undefined".
     */
    @Override
    public void onFailure(String error) {
        onFailure(new AdError(0, error, "undefined"));
    }

    /**
     * Takes the user and old password from the controller's form, and the new password and its
     * confirmation from this dialog's form. The username, new password and confirmation are passed
     * to checkField. Any exception, including a mismatch, is shown as an error and leaves the
     * dialog open. The dialog is closed only after LoginTask has started.
     */
    @Override
    public void submitForm(Closeable2 docked) {
        FormModel formModel = (FormModel) this.adapter;
        SettingsController settingsController = (SettingsController) this.listener;
        try {
            String value = settingsController.form.getField("user").getValue();
            String value2 = settingsController.form.getField("pass").getValue();
            String value3 = formModel.getField("pass").getValue();
            String value4 = formModel.getField("pass2").getValue();
            settingsController.checkField(R.string.username, value);
            settingsController.checkField(R.string.password, value3);
            settingsController.checkField(R.string.confirmPassword, value4);
            if (!value3.equals(value4)) {
                throw new Exception(settingsController.context.getString(R.string.passwordsAreDifferent));
            }
            new LoginTask(settingsController.context, value, value2, value3, settingsController.form.getField("pass")).execute();
            docked.close();
        } catch (Exception e) {
            DialogUtils.showError(settingsController.context, e);
        }
    }

    /**
     * Builds a LimitedSource from a ByteArraySource over the listener's bytes, their length, and
     * the adapter's own delegate.
     */
    @Override
    public DataSource2 getDelegate() {
        DataSource2 delegate = ((Provider2) this.adapter).getDelegate();
        byte[] data = (byte[]) this.listener;
        return new LimitedSource(new ByteArraySource(data), data.length, delegate);
    }

    /**
     * Each call builds a new ObservableSource from the adapter's current ResultHolder and the
     * listener.
     */
    @Override
    public Object get() {
        return new ObservableSource(new CompositeHelper(21), new CompositeHelper(19), SortOrder.DEFAULT, (ResultHolder) ((Listenable) this.adapter).get(), (Listenable) this.listener);
    }

    public View getView() {
        return ((FormModel) this.adapter).getView();
    }

    /**
     * Eleven sizes from 8 to 18; applyTextSize relies on indices 0 and 10. extendedTextSizes has
     * the same length and runs from 10 to 20.
     */
    public static final Integer[] textSizes = {8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18};
    public static final Integer[] extendedTextSizes = {10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20};
}
