/*
 * Bundles many unrelated jobs in one class. The int type chosen at construction and the untyped
 * target field decide which methods make sense, and most methods cast target to the class they
 * need, so calling a method on an instance built for another type fails with a ClassCastException.
 * With type 8, target is an EnumMap from Weekday to sorted FuelSlot sets; addEntry fills it, and
 * isRangeFilled, the describe helpers and toString turn it into compact text. With type 7, target
 * is a TreeMap of fuel names per vehicle id that the constructor reads from lastFuelTypes.json and
 * saveFuelTypes writes back. The remaining methods forward ad, signal, latency, database and
 * web-view callbacks to target, build ContentInfo objects, query or close a content provider
 * client, and run a bitwise mixing routine over a 256-byte block.
 */
package dalvorix;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.ClipData;
import android.content.ContentProviderClient;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.ContentInfo;
import android.view.View;
import android.widget.ImageView;

import at.mivania.android.dalvorix.DalvoRixApp;
import at.mivania.android.dalvorix.R;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.internal.client.zzbd;
import com.google.android.gms.ads.internal.util.client.zzo;
import com.google.android.gms.ads.mediation.rtb.SignalCallbacks;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.ads.nonagon.signalgeneration.zzbj;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Collection;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.NavigableSet;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.SAXException;

/**
 * The listed interfaces are not all meaningful for every instance. Only the methods that match the
 * constructor and type used to build an instance can run without a cast failure, because each
 * implementation assumes its own class for target.
 */
public final class FuelWrapper implements TableModel, Closeable2, Listenable, CursorSource, TypedListenable, ViewCommand, LatencyListener, Callback2, SignalCallbacks, Loggable, WebViewLoadListener, ChangeListener, BytePairConsumer, Resettable {

	/**
	 * Declared volatile, so a reference written here by one thread is seen by readers on other
	 * threads without extra locking.
	 */
	public static volatile FuelWrapper instance;
	/**
	 * Resource ids for the header labels of the first four table columns. getValueAt indexes this
	 * array directly with columnIndex whenever columnIndex is below 4.
	 */
	public static final int[] GENERAL_COLUMN_LABELS = new int[] { R.string.date, R.string.time, R.string.mileage, R.string.note };
	/**
	 * Resource ids for the three columns that repeat once per tire position after the fourth
	 * column. getValueAt picks one with (columnIndex - 4) % 3.
	 */
	public static final int[] TIRE_COLUMN_LABELS = new int[] { R.string.tireType, R.string.treadDepth, R.string.renewed };

	/**
	 * Fixed at construction. toString, onResult, onError, dispatch and close switch on it to
	 * decide how to treat target.
	 */
	public final int type;

	/**
	 * The wrapped object, whose runtime class depends on the constructor and type. It is public
	 * and not final, so code outside the class can replace it, and the casts in the methods must
	 * still hold afterwards.
	 */
	public Object target;

	/**
	 * Builds a type 8 schedule with one 00:00 to 24:00 slot for every Weekday constant. Each slot
	 * passes the length check in addEntry because 24*60 + 0 - 0 - 0 = 1440 minutes is positive, so
	 * no day is left empty.
	 */
	public static FuelWrapper createDefault() {
		FuelWrapper result = new FuelWrapper(8);
		TimeOfDay defFrom = new TimeOfDay(0, 0);
		TimeOfDay defTo = new TimeOfDay(24, 0);
		for(Weekday wd : Weekday.values()) {
			result.addEntry(new FuelSlot(wd, defFrom, defTo));
		}
		return result;
	}

    /**
     * A new EventDatabaseHelper is built on every call, using the schema version and a fixed
     * database name. The Context comes from the ValueProvider stored in target, so target must be
     * a ValueProvider that yields a Context.
     */
    @Override
    public Object get() {
        Context context = (Context) ((ValueProvider) target).get();
        int schemaVersion = Integer.valueOf(EventDatabaseHelper.schemaVersion);
        return new EventDatabaseHelper(schemaVersion, context, "com.google.android.datatransport.events");
    }

    /**
     * Moves the pager back one page. For example, when the view shows item 3, the target item is
     * 2. The item is read from the view that was passed in, but it is set on the pager held by the
     * PagerAccessibility in target.
     */
    @Override
    public boolean perform(View view) {
        PagerView current = (PagerView) view;
        PagerAccessibility accessibility = (PagerAccessibility) target;
        int item = current.getCurrentItem() - 1;
        PagerView pager = (PagerView) accessibility.pager;
        // When user input is disabled the page stays put, yet the method still returns true, so
        // the caller treats the action as handled either way.
        if (pager.userInputEnabled) {
            pager.setCurrentItem(item, true);
        }
        return true;
    }

	/**
	 * Stores a slot only when its length is positive. A slot ending before it starts is read as
	 * running past midnight. Example: 22:00 to 02:00 gives 120 - 1320 = -1200, plus 1440 makes 240
	 * minutes, so it is stored. A slot from 08:00 to 08:00 gives 0 and is dropped without any
	 * signal to the caller.
	 */
	public final void addEntry(final FuelSlot aSlot) {
		final int lengthMinutes = (aSlot.to.hour*60 + aSlot.to.minute - aSlot.from.hour * 60 - aSlot.from.minute);
		if((lengthMinutes < 0 ? lengthMinutes + 24*60 : lengthMinutes) > 0) {
			// Requires target to be the type 8 EnumMap with a set already present for aSlot.day.
			// The type 8 constructor puts an empty TreeSet for every weekday, so holder.get never
			// returns null there. The TreeSet orders slots by FuelSlot's comparison and drops a
			// slot that compares equal to one already stored.
			final EnumMap<Weekday, NavigableSet<FuelSlot>> holder = (EnumMap<Weekday, NavigableSet<FuelSlot>>)target;
			holder.get(aSlot.day).add(aSlot);
		}
	}

	/**
	 * Returns true only when every day from start to end inclusive has at least one slot and each
	 * of those days has the same from/to times as start, compared in set order. Example: MO and TU
	 * both holding 08:00-12:00 and 13:00-17:00 gives true. If TU holds only 08:00-12:00, the sizes
	 * 2 and 1 differ and the result is false.
	 */
	public final boolean isRangeFilled(Weekday start, Weekday end) {
		final EnumMap<Weekday, NavigableSet<FuelSlot>> holder = (EnumMap<Weekday, NavigableSet<FuelSlot>>)target;

		// The first pass rejects any empty day in the range, so the comparison below never accepts
		// a range of days that are all empty.
		for(final Weekday tdwd:Weekday.values()) {
			// If start comes after end, no day matches this test and the loop below does not run,
			// so the method returns true.
			if(tdwd.ordinal() >= start.ordinal() && tdwd.ordinal() <= end.ordinal()) {
				if(holder.get(tdwd).isEmpty()) return false;
			}
		}
		{
			// Every later day is compared with the start day, not with its neighbour. Matching the
			// start day at each step is enough to make all days in the range equal.
			final NavigableSet<FuelSlot> refData = holder.get(start);
			for(int i = start.ordinal() + 1; i <= end.ordinal(); i++) {
				NavigableSet<FuelSlot> curSet = holder.get(Weekday.values()[i]);
				if(refData.size() != curSet.size()) return false;
				Iterator<FuelSlot> it1 = refData.iterator();
				Iterator<FuelSlot> it2 = curSet.iterator();
				// The sizes have already been found equal, so both iterators run out at the same
				// time.
				while(it1.hasNext() & it2.hasNext()) {
					final FuelSlot pe = it1.next();
					final FuelSlot e = it2.next();
					// Only the times are compared. The day stored in each slot is ignored, because
					// slots of different days are expected to differ there.
					if( ! pe.from.equals(e.from) || !pe.to.equals(e.to))
						return false;
				}
			}
		}
		return true;
	}
	
	/**
	 * Also returns true when the map holds no keys at all, since the loop then finds nothing to
	 * reject.
	 */
	public final boolean allEmpty() {
		final EnumMap<Weekday, NavigableSet<FuelSlot>> holder = (EnumMap<Weekday, NavigableSet<FuelSlot>>)target;
		for(final NavigableSet<FuelSlot> x:holder.values()) {
			if(!x.isEmpty()) return false;
		}
		return true;
	}

    /**
     * Adds a new line with the localized holiday label and the holiday slots, but only when the FE
     * entry exists and is not empty. The result variable is replaced only after the whole text is
     * built, so any exception on the way, such as a missing context, returns the input string
     * unchanged.
     */
    public final String appendHolidayNote(String aResString) {
		final EnumMap<Weekday, NavigableSet<FuelSlot>> holder = (EnumMap<Weekday, NavigableSet<FuelSlot>>)target;
        if(holder.containsKey(Weekday.FE) && !holder.get(Weekday.FE).isEmpty()) {
            try {
                StringBuilder sb = new StringBuilder(aResString);
                sb.append('\n');
                sb.append(AppContext.getInstance().getContext().getString(R.string.holiday));
                appendEntries(sb, holder.get(Weekday.FE));
                aResString = sb.toString();
            } catch(Exception aE) {
            }
        }
        return aResString;
    }

    /**
     * Each slot adds a leading space followed by from-to, using the TimeOfDay strings. An empty
     * collection leaves the builder as it was.
     */
    public static void appendEntries(StringBuilder aSb, Collection<FuelSlot> aCollection) {
        for(FuelSlot slot : aCollection) {
            aSb.append(" " + slot.from.toString() + "-" + slot.to.toString());
        }
    }

	/**
	 * Only the slots of aRange1 are listed under the range label. toString calls this only after
	 * isRangeFilled has shown that every day in the range shares those times, so the first day
	 * stands for the whole range.
	 */
	public final String describeRange(Weekday aRange1, Weekday aRange2) {
		final EnumMap<Weekday, NavigableSet<FuelSlot>> holder = (EnumMap<Weekday, NavigableSet<FuelSlot>>)target;
	    final StringBuilder sb = new StringBuilder(aRange1.toString() + "-" + aRange2.toString());
    	final NavigableSet<FuelSlot> refData = holder.get(aRange1);
    	appendEntries(sb,refData);
		return sb.toString();
	}

	/**
	 * Produces one line per non-empty day from aFrom up to ordinal 6, with newlines only between
	 * lines, so there is never a leading or trailing newline. Empty days are skipped entirely, and
	 * the result is an empty string when all of them are empty.
	 */
	public final String describeFrom(Weekday aFrom) {
		final EnumMap<Weekday, NavigableSet<FuelSlot>> holder = (EnumMap<Weekday, NavigableSet<FuelSlot>>)target;
		final StringBuilder sb = new StringBuilder();
		boolean isFirst = true;
		for(int ordinal = aFrom.ordinal(); ordinal <= 6; ordinal++) {
			final Weekday it = Weekday.values()[ordinal];
			final NavigableSet<FuelSlot> set = holder.get(it);
			if(!set.isEmpty()) {
				// isFirst holds back the separator until one line has been written, which keeps
				// the first line free of a leading newline.
				if(isFirst)
					isFirst=false;
				else
					sb.append('\n');
		    	// If appending throws partway, the text already added for this day stays in the
		    	// builder and the loop moves on to the next day.
		    	try {
		    		sb.append(it.toString());
                    appendEntries(sb, set);
		    	} catch(Exception aE) {
		    	}
			}
		}
		return sb.toString();
	}

	/**
	 * Type 8 picks the most compact text. If MO to SO all match, the result is one range line. If
	 * only MO to FR match, that line comes first, then SA to SO as a range or as separate days.
	 * Otherwise every day is listed on its own. Every branch returns, so case 8 never falls
	 * through. Other types use Object's default string.
	 */
	@Override
	public final String toString() {
		switch (type) {
		case 8: {
			final Weekday from = Weekday.MO; 
			final Weekday to = Weekday.SO;
			if(isRangeFilled(from, to)) {
				return appendHolidayNote(describeRange(from, to)); //full MO-SO set
			} else {
				final StringBuilder sb = new StringBuilder();
				final Weekday end = Weekday.FR;
				// Example: MO to FR at 08:00-18:00, SA at 09:00-12:00 and SO empty. The weekday
				// range is filled, SA to SO is not because SO is empty, so the output is the MO-FR
				// line followed by a line for SA alone.
				if(isRangeFilled(from, end)) { //filled at least from MO to FR
					sb.append(describeRange(from, end));
					final Weekday start = Weekday.SA;
					if(isRangeFilled(start, to)) {
						sb.append('\n');
						sb.append(describeRange(start, to));
					} else {
						final String rest = describeFrom(start);
						// rest is empty when both SA and SO have no slots. The check avoids
						// leaving a trailing newline after the weekday line.
						if(!rest.isEmpty()) {
							sb.append('\n');
							sb.append(rest);
						}
					}
					return appendHolidayNote(sb.toString());
				} else { //less than MO-FR set
					return appendHolidayNote(describeFrom(from));
				}
			}
		}
		default:
			return super.toString();
		}
	}
	
	/**
	 * Provides two header rows for a table of general and tire columns. Row 0 holds labels and row
	 * 1 holds units or tire positions, and any other row gives an empty string. Columns 0 to 3 are
	 * general. From column 4 on, each tire position takes a group of three columns. columnIndex
	 * must not be negative, because the general branch indexes the label array directly.
	 */
	@Override
	public final String getValueAt(final int rowIndex, final int columnIndex) {
		switch (rowIndex) {
		case 0: {
			if(columnIndex < 4)
				return DalvoRixApp.getInstance().getString(GENERAL_COLUMN_LABELS[columnIndex]);
			else {
				final Context ctx = DalvoRixApp.getInstance();
				// Example: column 9 gives index 5, and 5 % 3 = 2 selects the third tire label.
				// Column 4 gives 0, which selects the first tire label.
				final int mod = (columnIndex - 4) % 3;
				return ctx.getString(TIRE_COLUMN_LABELS[mod]);
			}
		}
		case 1: {
			if(columnIndex < 4) {
				switch (columnIndex) {
				case 2:
					// Only the third general column, the mileage column, carries a unit: the
					// distance label from FuelUtils in square brackets. The other general columns
					// have an empty second row.
					return new StringBuilder("[").append(FuelUtils.getDistanceLabel()).append("]").toString();
				default:
					return "";
				}
			} else {
				final int index = columnIndex - 4;
				switch (index % 3) {
				case 0:
					// index / 3 picks which tire position the group belongs to. Example: column 7
					// gives index 3, which is the first column of the second group, so position
					// [1] is shown. target must be a TireSetup here.
					return TireEntry.getPositions((TireSetup) target)[index/3].toString();
				case 1:
					return "[mm]";
				default:
					return "";
				}
			}
		}
		default:
			return "";
		}
	}
	
	@Override
	public final int getColumnCount() {
		// Four general columns plus three per tire position, matching the layout getValueAt
		// decodes. For example, four positions give 4 + 12 = 16 columns.
		final int tireCount = TireEntry.getPositions((TireSetup) target).length;
		return 4 + tireCount * 3;
	}
	
	/**
	 * Does nothing with the throwable. It marks the places where a failure for a single JSON entry
	 * is swallowed on purpose, so one entry can be skipped while the rest are processed.
	 */
	private final void ignore(final Throwable thr) {
	}

	/**
	 * Writes the type 7 map as a JSON array of objects with the keys vehicleid and fuel, indented
	 * by two spaces. Entries appear in ascending key order, because target is a TreeMap. An entry
	 * that fails to serialize is skipped rather than aborting the save. I/O errors propagate to
	 * the caller.
	 */
	public final void saveFuelTypes() 
			throws IOException, 
			ParserConfigurationException,
			TransformerException, 
			JSONException,
			SAXException {
		// Must be the same file name that the type 7 constructor reads, or saved data would not be
		// loaded again.
		final File file = new File(DalvoRixApp.getInstance().getFilesDir(), "lastFuelTypes.json");
    	final StringBuilder sb = new StringBuilder(4*1024);
    	final JSONArray array = new JSONArray();

		TreeMap<Long, NamedTimestamp> map = (TreeMap<Long, NamedTimestamp>)target;
		for(final NamedTimestamp data : map.values()) {
			try {
				JSONObject obj = new JSONObject();
				// The constructor reads vehicleid back both as the map key and as the second
				// NamedTimestamp argument, so these two field names and their meaning must stay in
				// step with it.
				obj.put("vehicleid", data.timestamp);
				obj.put("fuel", data.name);
				array.put(obj);
			} catch (Exception aE0) {
				ignore(aE0);
			}
		}
		sb.append(array.toString(2));
		
		if(file.getName().toLowerCase().endsWith(".xml")) {
			DrawableUtils.writeXml(file, sb.toString());
		} else {
		    // FileWriter without an append flag replaces any existing file contents.
		    // Try-with-resources closes the writer even when write throws.
		    try (final FileWriter fw = new FileWriter(file) ) {
                fw.write(sb.toString());
            }
		}
	}
	
	/**
	 * Holding the AdRefresher's monitor, this stores the emitted ad as current and, only when the
	 * flag read through zzbd.zzc() is true, hands the refresher's callback to the ad's callback
	 * slot. It then starts the ad, also under the lock. onFinish clears currentAd under the same
	 * monitor, so a clear cannot land between storing and starting.
	 */
	@Override
	public final void onChange(LoadedAd aEmittedAd) {
		AdRefresher balanceRefresher = (AdRefresher)target;
		MediatedAd currentAd = (MediatedAd) aEmittedAd;
		synchronized (balanceRefresher) {
            balanceRefresher.currentAd = currentAd;
            FlagDefinition flag = AdFlags.forwardRefreshCallback;
            if ((Boolean) zzbd.zzc().get(flag)) {
                currentAd.callbackSlot.callback = balanceRefresher.callback;
            }
            balanceRefresher.currentAd.start();
		}
	}

	/**
	 * Uses the same monitor as onChange, so clearing currentAd never interleaves with an ad being
	 * set and started.
	 */
	@Override
	public final void onFinish() {
		AdRefresher balanceRefresher = (AdRefresher)target;
		synchronized (balanceRefresher) {
			balanceRefresher.currentAd = null;
		}
	}

    /**
     * target must be the ContentInfo.Builder made by the ClipData constructor. The built
     * ContentInfo is wrapped in PlatformContentPayload and then in ContentPayload. ContentInfo
     * exists only on API 31 and later.
     */
    public ContentPayload build() {
        return new ContentPayload(new PlatformContentPayload(((ContentInfo.Builder) target).build()));
    }

    /**
     * Returns a JsonStatus object with noOutputDevice set. The flag is true only when the chosen
     * status code is 1, because statusIndex is the code minus one. Example: on a device not in
     * television mode the code is 2, statusIndex is 1, and the flag is false. In television mode
     * the value comes from OutputStatus.television.
     */
    public final JSONObject buildOutputDeviceStatus(final View view) {
        boolean noOutputDevice = false;
        JSONObject headerObject = JsonStatus.create(0, 0, 0, 0);
        final UiModeManager uiModeManager = DropboxFiles.uiModeManager;
        int currentModeType;
        int paneStatusCode;
        // mode type 4 is the television mode
        if (uiModeManager != null && (currentModeType = uiModeManager.getCurrentModeType()) != 1 && currentModeType == 4) {
            paneStatusCode = OutputStatus.television;
        } else {
            paneStatusCode = 2;
        }
        int statusIndex = paneStatusCode - 1;
        if (paneStatusCode == 0) {
            throw null;
        }
        // If put throws, the error is logged and the object is returned without the noOutputDevice
        // key, so callers must not assume the key is present.
        try {
            headerObject.put("noOutputDevice", statusIndex == 0 ? true : noOutputDevice);
            return headerObject;
        } catch (JSONException exception) {
            FeatureFlags.logError("Error with setting output device status", exception);
            return headerObject;
        }
    }

	/**
	 * target must be an ImageLoadCallback. A successful load calls onLoaded and stops there. A
	 * failure builds one message holding the error code, description and failing URL and reports
	 * it as a ServiceException with code 1.
	 */
	@Override
	public final void onLoadResult(String description, int errorCode, String failingUrl, boolean loaded) {
        ImageLoadCallback callback = (ImageLoadCallback) target;
        if (loaded) {
            callback.onLoaded();
            return;
        }
        // The capacity is only a size estimate to avoid regrowing the builder. String.valueOf
        // turns a null description or URL into the text null, both here and when appended below.
        StringBuilder sb = new StringBuilder(String.valueOf(errorCode).length() + 58 + String.valueOf(description).length() + 15 + String.valueOf(failingUrl).length());
        sb.append("Image Web View failed to load. Error code: ");
        sb.append(errorCode);
        sb.append(", Description: ");
        sb.append(description);
        // Example: error code -2, description timeout and URL x give Image Web View failed to
        // load. Error code: -2, Description: timeout, Failing URL: x.
        String str = sb.append(", Failing URL: ").append(failingUrl).toString();
        callback.onFailed(new ServiceException(1, str));
    }

    /**
     * Changes the ContentInfo.Builder in target through AndroidApiHelper. It must be called before
     * build, or the extras will not appear in the built payload.
     */
    public final void setExtras(Bundle aExtras) {
        AndroidApiHelper.setExtras((ContentInfo.Builder) target, aExtras);
    }
	
	/**
	 * Routes a finished result by type. Type 14 wraps the value in a VehicleDialogHolder with code
	 * 19 and delivers it while holding the delegate's monitor. Type 22 marks the SignalTask
	 * completed and then releases the generator's waiter. Every other type runs the
	 * OfflineDatabaseHolder's function on the SQLiteDatabase.
	 */
	@Override
	public final void onResult(Object databaseObj) {
        switch(this.type) {
            case 14: {
                CallbackBase delegate = (SignalsCallback) this.target;
                final zzbj signalDb = (zzbj) databaseObj;
                synchronized (delegate) {
                    delegate.deliver(new VehicleDialogHolder(19, signalDb));
                }
                return;
            }
            // completed is set before the waiter is released, so the flag is already in place when
            // whatever waits on it continues.
            case 22:
                ((SignalTask) databaseObj).completed = true;
                ((SignalGenerator) target).waiter.release();
                return;
            default: {
                final SQLiteDatabase db = (SQLiteDatabase) databaseObj;
                // An exception from the database function is logged with its message and not
                // rethrown, so callers of onResult never see it.
                try {
                    ((OfflineDatabaseHolder) target).execute(db);
                } catch (Exception e) {
                    zzo.zzf("Error executing function on offline buffered ping database: ".concat(String.valueOf(e.getMessage())));
                }
                return;
            }
        }
	}

    /**
     * Latency is the wall-clock time since aStartTime. Example: a start of 1000 ms and a current
     * time of 1250 ms give 250 ms. The two detail arguments are passed as null and only the
     * adapter class is added.
     */
    @Override
    public final void onAdapterLatency(int aPageType, String aAdapterClass, long aStartTime) {
        long latency = System.currentTimeMillis() - aStartTime;
        ((LatencyTracker) target).recordDetailed(aPageType, latency, null, null, aAdapterClass);
    }

    /**
     * Same pattern as setExtras: it changes the builder in target and must come before build.
     */
    public final void setLinkUri(Uri aLinkUri) {
        AndroidApiHelper.setLinkUri((ContentInfo.Builder) target, aLinkUri);
    }

    /**
     * The flags go to the ContentInfo.Builder unchanged, through AndroidApiHelper.
     */
    public final void setFlags(int flags) {
        AndroidApiHelper.setFlags((ContentInfo.Builder) target, flags);
    }

    /**
     * Uses the same wall-clock subtraction as onAdapterLatency but records only the step and its
     * duration.
     */
    @Override
    public final void onStepLatency(int step, long startTime) {
        long latency = System.currentTimeMillis() - startTime;
        ((LatencyTracker) target).record(step, latency);
    }
	
	/**
	 * Returns null when there is no client, which happens when the type 6 constructor found no
	 * provider, and also when the provider process fails with a RemoteException. The selection is
	 * fixed to query = ? and extras fills its arguments. Sort order and cancellation are null.
	 * Callers must handle null and close any cursor they receive.
	 */
	@Override
	public final Cursor query(Uri uri, String[] projection, String[] extras) {
		ContentProviderClient client = (ContentProviderClient) target;
        if (client == null) {
            return null;
        }
		try {
			return client.query(uri, projection, "query = ?", extras, null, null);
		} catch (RemoteException e) {
			Log.w("FontsProvider", "Unable to query the content provider", e);
			return null;
		}
	}

	/**
	 * target must be a VideoViewHolder. The exception it receives always carries the same fixed
	 * message.
	 */
	public final void onConnectionFailed(ConnectionStatus aResult) {
		RuntimeException failure = new RuntimeException("Connection failed.");
		((VideoViewHolder) target).setException(failure);
	}
	
	/**
	 * Mirrors onResult by type. Type 14 delivers a FailureResult with code 1 and the throwable's
	 * message, which may be null, under the delegate's monitor. For type 22 the error is dropped
	 * here, and only onResult marks the task and releases its waiter. Other types log the message.
	 */
	@Override
	public final void onError(final Throwable thr) {
        switch(this.type) {
            case 14: {
                CallbackBase delegate = (SignalsCallback) this.target;
                String message = thr.getMessage();
                synchronized (delegate) {
                    delegate.deliver(new FailureResult(message, 1));
                }
                return;
            }
            case 22:
                break;
            default:
                // String.valueOf turns a null message into the text null, so the log call never
                // receives null.
                zzo.zzf("Failed to get offline buffered ping database: ".concat(String.valueOf(thr.getMessage())));
                break;
        }
	}

    /**
     * Passes the value of error.zza() to the SignalCallbackDelegate in target. A RemoteException
     * thrown across the binder is logged, not propagated.
     */
    @Override
    public void onFailure(AdError error) {
        try {
            if (false) {
                throw (RemoteException) null;
            }
            ((SignalCallbackDelegate) target).onError(error.zza());
        } catch (RemoteException e) {
            zzo.zzg("", e);
        }
    }

    /**
     * The signals string goes to the delegate unchanged. A RemoteException is logged with an empty
     * message.
     */
    @Override
    public void onSuccess(String signals) {
        try {
            if (false) {
                throw (RemoteException) null;
            }
            ((SignalCallbackDelegate) target).onSuccess(signals);
        } catch (RemoteException e) {
            zzo.zzg("", e);
        }
    }

    /**
     * Same forwarding as the other callbacks, this time with the error message text.
     */
    @Override
    public void onFailure(String errorMessage) {
        try {
            if (false) {
                throw (RemoteException) null;
            }
            ((SignalCallbackDelegate) target).onFailure(errorMessage);
        } catch (RemoteException e) {
            zzo.zzg("", e);
        }
    }

    /**
     * Type 19 reports a show failure with code 12 and the ShowException's message, using a fixed
     * fallback text when the message is null. Type 20 hands the LoadedAdResult in target to the
     * listener. Any other type passes the AttributionData value to an AttributionListener, so
     * object must be the listener type that matches this instance's type.
     */
    public void dispatch(Object object) {
        switch (type) {
            case 19: {
                ShowListener listener = (ShowListener) object;
                String message = ((ShowException) target).getMessage();
                listener.onShowFailed(AttrStrings.createError(12, message == null ? "Internal show error." : message, null));
                return;
            }
            case 20:
                ((AdLoadListener) object).onAdLoaded((LoadedAdResult) target);
                return;
            default: {
                AttributionListener attributionListener = (AttributionListener) object;
                int version = AttributionConfig.version;
                attributionListener.onAttribution(((AttributionData) target).value);
                return;
            }
        }
    }

    /**
     * Does nothing when the NativeAdViewDelegate read from the view or scaleType is null.
     * Otherwise the scale type is wrapped in a WrappedObject before it crosses to the delegate,
     * and a RemoteException is logged instead of being thrown.
     */
    public final void setMediaScaleType(ImageView.ScaleType scaleType) {
        NativeAdViewDelegate delegate = ((NativeAdView) target).n;
        if (delegate != null && scaleType != null) {
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                delegate.setMediaViewImageScaleType(new WrappedObject(scaleType));
            } catch (RemoteException e) {
                zzo.zzg("Unable to call setMediaViewImageScaleType on delegate", e);
            }
        }
    }

    /** Loads 64 little-endian words from the input into the state and mixes them. */
    @Override
    public void accept(byte[] input, byte[] output) {
        // target must be a MixState, and input must hold at least 256 bytes or the reads throw
        // ArrayIndexOutOfBoundsException. Word i comes from bytes 4i to 4i+3, lowest address least
        // significant. Example: bytes 01 02 03 04 give 0x04030201. Each & 0xff stops sign
        // extension. Without it, a byte 0x80 would widen to 0xFFFFFF80 and corrupt the higher
        // bits.
        MixState state = (MixState) this.target;
        state.word0 = input[0] & 0xff | (input[1] & 0xff) << 8 | (input[2] & 0xff) << 16 | (input[3] & 0xff) << 24;
        int w1 = input[4] & 0xff | (input[5] & 0xff) << 8 | (input[6] & 0xff) << 16 | (input[7] & 0xff) << 24;
        state.word1 = w1;
        int w2 = state.word2 = input[8] & 0xff | (input[9] & 0xff) << 8 | (input[10] & 0xff) << 16 | (input[11] & 0xff) << 24;
        int w3 = input[12] & 0xff | (input[13] & 0xff) << 8 | (input[14] & 0xff) << 16 | (input[15] & 0xff) << 24;
        state.word3 = w3;
        int w4 = state.word4 = input[16] & 0xff | (input[17] & 0xff) << 8 | (input[18] & 0xff) << 16 | (input[19] & 0xff) << 24;
        int w5 = input[20] & 0xff | (input[21] & 0xff) << 8 | (input[22] & 0xff) << 16 | (input[23] & 0xff) << 24;
        state.word5 = w5;
        int w6 = state.word6 = input[24] & 0xff | (input[25] & 0xff) << 8 | (input[26] & 0xff) << 16 | (input[27] & 0xff) << 24;
        int w7 = input[28] & 0xff | (input[29] & 0xff) << 8 | (input[30] & 0xff) << 16 | (input[31] & 0xff) << 24;
        state.word7 = w7;
        // The same little-endian assembly, split into temporaries. OR is order-independent, so
        // putting the top byte first gives the same word.
        int b32 = input[32] & 0xff;
        int b33 = (input[33] & 0xff) << 8;
        int b34 = (input[34] & 0xff) << 16;
        int w8 = state.word8 = (input[35] & 0xff) << 24 | (b32 | b33 | b34);
        int b36 = input[36] & 0xff;
        int b37 = (input[37] & 0xff) << 8;
        int b38 = (input[38] & 0xff) << 16;
        int w9 = (input[39] & 0xff) << 24 | (b36 | b37 | b38);
        state.word9 = w9;
        int b40 = input[40] & 0xff;
        int b41 = (input[41] & 0xff) << 8;
        int b42 = (input[42] & 0xff) << 16;
        int w10 = state.word10 = (input[43] & 0xff) << 24 | (b40 | b41 | b42);
        int b44 = input[44] & 0xff;
        int b45 = (input[45] & 0xff) << 8;
        int b46 = (input[46] & 0xff) << 16;
        int w11 = state.word11 = (input[47] & 0xff) << 24 | (b44 | b45 | b46);
        int b48 = input[48] & 0xff;
        int b49 = (input[49] & 0xff) << 8;
        int b50 = (input[50] & 0xff) << 16;
        int w12 = state.word12 = (input[51] & 0xff) << 24 | (b48 | b49 | b50);
        int b52 = input[52] & 0xff;
        int b53 = (input[53] & 0xff) << 8;
        int b54 = (input[54] & 0xff) << 16;
        int w13 = state.word13 = (input[55] & 0xff) << 24 | (b52 | b53 | b54);
        int b56 = input[56] & 0xff;
        int b57 = (input[57] & 0xff) << 8;
        int b58 = (input[58] & 0xff) << 16;
        state.word14 = (input[59] & 0xff) << 24 | (b56 | b57 | b58);
        int w15 = input[60] & 0xff | (input[61] & 0xff) << 8 | (input[62] & 0xff) << 16 | (input[63] & 0xff) << 24;
        state.word15 = w15;
        int b64 = input[64] & 0xff;
        int b65 = (input[65] & 0xff) << 8;
        int b66 = (input[66] & 0xff) << 16;
        int w16 = state.word16 = (input[67] & 0xff) << 24 | (b64 | b65 | b66);
        int b68 = input[68] & 0xff;
        int b69 = (input[69] & 0xff) << 8;
        int b70 = (input[70] & 0xff) << 16;
        int w17 = state.word17 = (input[71] & 0xff) << 24 | (b68 | b69 | b70);
        int b72 = input[72] & 0xff;
        int b73 = (input[73] & 0xff) << 8;
        int b74 = (input[74] & 0xff) << 16;
        state.word18 = (input[75] & 0xff) << 24 | (b72 | b73 | b74);
        int w19 = state.word19 = input[76] & 0xff | (input[77] & 0xff) << 8 | (input[78] & 0xff) << 16 | (input[79] & 0xff) << 24;
        int b80 = input[80] & 0xff;
        int b81 = (input[81] & 0xff) << 8;
        int b82 = (input[82] & 0xff) << 16;
        int w20 = state.word20 = (input[83] & 0xff) << 24 | (b80 | b81 | b82);
        int b84 = input[84] & 0xff;
        int b85 = (input[85] & 0xff) << 8;
        int b86 = (input[86] & 0xff) << 16;
        int w21 = (input[87] & 0xff) << 24 | (b84 | b85 | b86);
        state.word21 = w21;
        int b88 = input[88] & 0xff;
        int b89 = (input[89] & 0xff) << 8;
        int b90 = (input[90] & 0xff) << 16;
        int w22 = state.word22 = (input[91] & 0xff) << 24 | (b88 | b89 | b90);
        int b92 = input[92] & 0xff;
        int b93 = (input[93] & 0xff) << 8;
        int b94 = (input[94] & 0xff) << 16;
        int w23 = state.word23 = (input[95] & 0xff) << 24 | (b92 | b93 | b94);
        int b96 = input[96] & 0xff;
        int b97 = (input[97] & 0xff) << 8;
        int b98 = (input[98] & 0xff) << 16;
        int w24 = state.word24 = (input[99] & 0xff) << 24 | (b96 | b97 | b98);
        int b100 = input[100] & 0xff;
        int b101 = (input[101] & 0xff) << 8;
        int b102 = (input[102] & 0xff) << 16;
        int w25 = (input[103] & 0xff) << 24 | (b100 | b101 | b102);
        state.word25 = w25;
        int b104 = input[104] & 0xff;
        int b105 = (input[105] & 0xff) << 8;
        int b106 = (input[106] & 0xff) << 16;
        int w26 = state.word26 = (input[107] & 0xff) << 24 | (b104 | b105 | b106);
        int b108 = input[108] & 0xff;
        int b109 = (input[109] & 0xff) << 8;
        int b110 = (input[110] & 0xff) << 16;
        int w27 = (input[111] & 0xff) << 24 | (b108 | b109 | b110);
        state.word27 = w27;
        int b112 = input[112] & 0xff;
        int b113 = (input[113] & 0xff) << 8;
        int b114 = (input[114] & 0xff) << 16;
        int w28 = state.word28 = (input[115] & 0xff) << 24 | (b112 | b113 | b114);
        int b116 = input[116] & 0xff;
        int b117 = (input[117] & 0xff) << 8;
        int b118 = (input[118] & 0xff) << 16;
        int w29 = state.word29 = (input[119] & 0xff) << 24 | (b116 | b117 | b118);
        int b120 = input[120] & 0xff;
        int b121 = (input[121] & 0xff) << 8;
        int b122 = (input[122] & 0xff) << 16;
        int w30 = state.word30 = (input[123] & 0xff) << 24 | (b120 | b121 | b122);
        int b124 = input[124] & 0xff;
        int b125 = (input[125] & 0xff) << 8;
        int b126 = (input[126] & 0xff) << 16;
        int w31 = state.word31 = (input[127] & 0xff) << 24 | (b124 | b125 | b126);
        int b128 = input[128] & 0xff;
        int b129 = (input[129] & 0xff) << 8;
        int b130 = (input[130] & 0xff) << 16;
        int w32 = state.word32 = (input[131] & 0xff) << 24 | (b128 | b129 | b130);
        int b132 = input[132] & 0xff;
        int b133 = (input[133] & 0xff) << 8;
        int b134 = (input[134] & 0xff) << 16;
        int w33 = state.word33 = (input[135] & 0xff) << 24 | (b132 | b133 | b134);
        int b136 = input[136] & 0xff;
        int b137 = (input[137] & 0xff) << 8;
        int b138 = (input[138] & 0xff) << 16;
        int w34 = state.word34 = (input[139] & 0xff) << 24 | (b136 | b137 | b138);
        int b140 = input[140] & 0xff;
        int b141 = (input[141] & 0xff) << 8;
        int b142 = (input[142] & 0xff) << 16;
        int w35 = state.word35 = (input[143] & 0xff) << 24 | (b140 | b141 | b142);
        int b144 = input[144] & 0xff;
        int b145 = (input[145] & 0xff) << 8;
        int b146 = (input[146] & 0xff) << 16;
        int w36 = state.word36 = (input[147] & 0xff) << 24 | (b144 | b145 | b146);
        int b148 = input[148] & 0xff;
        int b149 = (input[149] & 0xff) << 8;
        int b150 = (input[150] & 0xff) << 16;
        int w37 = state.word37 = (input[151] & 0xff) << 24 | (b148 | b149 | b150);
        int w38 = state.word38 = input[152] & 0xff | (input[153] & 0xff) << 8 | (input[154] & 0xff) << 16 | (input[155] & 0xff) << 24;
        int w39 = state.word39 = input[156] & 0xff | (input[157] & 0xff) << 8 | (input[158] & 0xff) << 16 | (input[159] & 0xff) << 24;
        int w40 = state.word40 = input[160] & 0xff | (input[161] & 0xff) << 8 | (input[162] & 0xff) << 16 | (input[163] & 0xff) << 24;
        int w41 = state.word41 = input[164] & 0xff | (input[165] & 0xff) << 8 | (input[166] & 0xff) << 16 | (input[167] & 0xff) << 24;
        state.word42 = input[168] & 0xff | (input[169] & 0xff) << 8 | (input[170] & 0xff) << 16 | (input[171] & 0xff) << 24;
        int w43 = input[172] & 0xff | (input[173] & 0xff) << 8 | (input[174] & 0xff) << 16 | (input[175] & 0xff) << 24;
        state.word43 = w43;
        int w44 = state.word44 = input[176] & 0xff | (input[177] & 0xff) << 8 | (input[178] & 0xff) << 16 | (input[179] & 0xff) << 24;
        int w45 = input[180] & 0xff | (input[181] & 0xff) << 8 | (input[182] & 0xff) << 16 | (input[183] & 0xff) << 24;
        state.word45 = w45;
        int w46 = state.word46 = input[184] & 0xff | (input[185] & 0xff) << 8 | (input[186] & 0xff) << 16 | (input[187] & 0xff) << 24;
        int w47 = state.word47 = input[188] & 0xff | (input[189] & 0xff) << 8 | (input[190] & 0xff) << 16 | (input[191] & 0xff) << 24;
        int w48 = state.word48 = input[192] & 0xff | (input[193] & 0xff) << 8 | (input[194] & 0xff) << 16 | (input[195] & 0xff) << 24;
        int w49 = state.word49 = input[196] & 0xff | (input[197] & 0xff) << 8 | (input[198] & 0xff) << 16 | (input[199] & 0xff) << 24;
        int w50 = state.word50 = input[200] & 0xff | (input[201] & 0xff) << 8 | (input[202] & 0xff) << 16 | (input[203] & 0xff) << 24;
        int w51 = state.word51 = input[204] & 0xff | (input[205] & 0xff) << 8 | (input[206] & 0xff) << 16 | (input[207] & 0xff) << 24;
        int w52 = state.word52 = input[208] & 0xff | (input[209] & 0xff) << 8 | (input[210] & 0xff) << 16 | (input[211] & 0xff) << 24;
        int w53 = input[212] & 0xff | (input[213] & 0xff) << 8 | (input[214] & 0xff) << 16 | (input[215] & 0xff) << 24;
        state.word53 = w53;
        int w54 = state.word54 = input[216] & 0xff | (input[217] & 0xff) << 8 | (input[218] & 0xff) << 16 | (input[219] & 0xff) << 24;
        int w55 = input[220] & 0xff | (input[221] & 0xff) << 8 | (input[222] & 0xff) << 16 | (input[223] & 0xff) << 24;
        state.word55 = w55;
        int w56 = state.word56 = input[224] & 0xff | (input[225] & 0xff) << 8 | (input[226] & 0xff) << 16 | (input[227] & 0xff) << 24;
        int w57 = state.word57 = input[228] & 0xff | (input[229] & 0xff) << 8 | (input[230] & 0xff) << 16 | (input[231] & 0xff) << 24;
        int w58 = state.word58 = input[232] & 0xff | (input[233] & 0xff) << 8 | (input[234] & 0xff) << 16 | (input[235] & 0xff) << 24;
        int w59 = state.word59 = input[236] & 0xff | (input[237] & 0xff) << 8 | (input[238] & 0xff) << 16 | (input[239] & 0xff) << 24;
        int w60 = state.word60 = input[240] & 0xff | (input[241] & 0xff) << 8 | (input[242] & 0xff) << 16 | (input[243] & 0xff) << 24;
        int w61 = state.word61 = input[244] & 0xff | (input[245] & 0xff) << 8 | (input[246] & 0xff) << 16 | (input[247] & 0xff) << 24;
        int w62 = state.word62 = input[248] & 0xff | (input[249] & 0xff) << 8 | (input[250] & 0xff) << 16 | (input[251] & 0xff) << 24;
        int b252 = input[252] & 0xff;
        int b253 = (input[253] & 0xff) << 8;
        int b254 = (input[254] & 0xff) << 16;
        int w63 = (0xff & input[255]) << 24 | (b252 | b253 | b254);
        state.word63 = w63;
        // From here on, every value is built only with AND, OR, XOR and NOT, with no shifts or
        // arithmetic. So bit k of every result depends only on bit k of the input words, and
        // flipping bit 5 of one input word can change only bit 5 of any output.
        int t147 = w9 | w25;
        int t148 = ~w25;
        int t149 = w9 & t148;
        int t150 = ~w1;
        int t151 = w9 ^ w25;
        int t152 = w1 & ~t149;
        int t153 = w25 & ~w9;
        int t154 = w9 & w25;
        int t155 = w25 & ~t154;
        int t156 = w1 | t155;
        int t157 = w51 & w27;
        int t158 = w43 | w51;
        int t159 = w1 & w55;
        int t160 = ~t159;
        int t161 = w55 & t160;
        int t162 = w55 & t150;
        int t163 = w1 | w55;
        // Intermediate values are stored in the mix fields as soon as they are known. Later steps
        // read them from locals, not from the fields.
        state.mix0 = t163;
        int t164 = w1 ^ w55;
        int t165 = ~w55;
        int t166 = t163 & t165;
        state.mix1 = t166;
        int t167 = w1 & t165;
        int t168 = ~w7;
        int t169 = w45 & t168;
        int t170 = w53 | t169;
        int t171 = ~t169;
        int t172 = w7 ^ w45;
        int t173 = w7 | w45;
        int t174 = w45 & t171;
        int t175 = w45 ^ (w53 | t173);
        int t176 = w7 & w45;
        int t177 = ~w53;
        int t178 = ~w45;
        int t179 = w7 & t178;
        int t180 = w45 | t179;
        int t181 = w29 & ~t176;
        int t182 = ~w3;
        int t183 = w49 & t182;
        int t184 = w3 & t148;
        // In Java, & binds tighter than ^, and ^ binds tighter than |. So this is w25 ^ (w49 &
        // t184), and the many expressions below without parentheses follow the same rule.
        int t185 = w25 ^ w49 & t184;
        int t186 = w25 | w3;
        int t187 = w49 & t186;
        int t188 = w25 & t182;
        int t189 = w49 & t188;
        int t190 = w49 & ~(t186 & t182);
        int t191 = w25 ^ w3;
        int t192 = w49 & t191;
        int t193 = w3 ^ t192;
        int t194 = t191 ^ w49;
        int t195 = w25 ^ t183;
        int t196 = w25 & w3;
        int t197 = w49 & t196;
        int t198 = w49 & ~(w3 & ~t196);
        int t199 = w3 ^ t198;
        int t200 = w27 & w3;
        int t201 = ~w5 & w27;
        int t202 = w51 & t201;
        int t203 = w5 & w27;
        int t204 = ~t203;
        int t205 = w27 & t204;
        int t206 = w43 | t203;
        int t207 = w43 & t204;
        int t208 = w51 & t203;
        int t209 = w51 & w5;
        int t210 = w5 ^ w27;
        int t211 = w51 & t210;
        int t212 = w51 & ~t205;
        int t213 = ~w43;
        int t214 = w5 | w27;
        int t215 = w51 & t214;
        int t216 = w27 ^ t215;
        int t217 = ~(t205 ^ w51 & ~t210) & w43;
        int t218 = ~(t210 ^ t215) & w43;
        int t219 = ~w27;
        int t220 = t214 & t219;
        int t221 = w51 & ~t220;
        int t222 = w27 ^ t221;
        int t223 = w43 | t220;
        int t224 = w51 & ~t214;
        int t225 = w27 ^ t224;
        int t226 = w51 ^ w43 & ~t225;
        int t227 = w43 & t224;
        int t228 = w51 ^ (w43 | w5 ^ t209);
        int t229 = w5 & t219;
        int t230 = ~w15;
        int t231 = w23 & t230;
        int t232 = ~w21;
        int t233 = w13 & t232;
        int t234 = w29 & (w21 ^ t233);
        int t235 = w17 & t149;
        int t236 = t154 ^ w17;
        int t237 = w17 & t148;
        // By the same precedence this is w1 | (t155 ^ t237), not (w1 | t155) ^ t237.
        int t238 = w1 | t155 ^ t237;
        int t239 = w17 & w25;
        int t240 = w1 | w17;
        int t241 = t151 ^ t239;
        int t242 = w1 & t241;
        int t243 = w17 & t153;
        int t244 = w25 ^ w17 & w9;
        int t245 = t147 & t148 ^ w17;
        int t246 = w1 | t245;
        int t247 = w9 ^ w17 & ~t155;
        int t248 = w1 & t245;
        int t249 = w9 ^ t239;
        int t250 = w11 & t182;
        int t251 = w23 & w61;
        int t252 = w61 | w15;
        int t253 = ~w61;
        int t254 = w23 & t253;
        int t255 = w61 ^ t254;
        int t256 = w61 ^ w23;
        int t257 = w61 ^ t251;
        int t258 = w61 & t230;
        int t259 = ~t258;
        int t260 = w23 & t259;
        int t261 = w15 | t258;
        int t262 = state.mix2 = t261 ^ t231;
        int t263 = w61 & w15 ^ t251;
        int t264 = w23 & t261;
        int t265 = w61 ^ t264;
        int t266 = state.mix3 = w15 ^ t254;
        int t267 = w15 & t253;
        int t268 = t267 ^ w23;
        int t269 = w23 & t267;
        int t270 = w15 & ~t267 ^ w23;
        int t271 = t258 ^ t251;
        int t272 = w61 ^ w15;
        int t273 = w23 & ~t272;
        int t274 = state.mix4 = t258 ^ t273;
        int t275 = t267 ^ t251;
        int t276 = ~w63;
        int t277 = w47 & (t159 ^ w31 ^ w63 & t150);
        int t278 = w1 ^ w31 & ~t163;
        int t279 = w47 & ~(t278 ^ w1 & t276);
        int t280 = w31 & t150;
        int t281 = w63 & (w1 ^ t280);
        int t282 = w31 & ~t161;
        int t283 = w1 ^ t282;
        int t284 = w31 & t162;
        int t285 = w63 & (t162 ^ t284);
        int t286 = w63 & ~t278;
        int t287 = w63 & ~(w31 & w1);
        int t288 = t162 ^ t282;
        int t289 = w47 & (w31 ^ w63 & ~(w31 & t167));
        int t290 = t164 ^ t284;
        state.mix5 = t290;
        int t291 = w63 & (w31 & ~t164 ^ t164);
        int t292 = w63 & ~t290;
        int t293 = w63 & t290;
        int t294 = t256 ^ w31 & ~t271;
        int t295 = w31 & ~t252;
        int t296 = t262 ^ t295;
        int t297 = t254 ^ w31 & t259;
        int t298 = w31 & ~t270;
        int t299 = w31 & t255;
        int t300 = w31 & w55;
        int t301 = w63 & (t164 ^ t300);
        int t302 = state.mix6 = t163 ^ t300 ^ t286;
        int t303 = w1 ^ w31 & t163;
        int t304 = ~w31;
        int t305 = w47 & ~(t303 ^ t283 & t276);
        int t306 = w31 & w15;
        int t307 = w31 & ~t166;
        int t308 = w61 ^ t295;
        int t309 = w31 & ~t257;
        int t310 = t256 ^ w31 & t263;
        int t311 = w47 & ~(w63 & ~t303 ^ t282);
        int t312 = state.mix7 = t290 ^ w63 & ~t282;
        int t313 = t214 ^ t202;
        int t314 = t201 ^ t211;
        int t315 = t244 & t150;
        int t316 = t147 ^ t243;
        int t317 = t147 ^ t237;
        int t318 = t147 ^ t239;
        int t319 = t236 & t150;
        int t320 = t151 ^ t235;
        int t321 = t229 ^ t209;
        int t322 = t229 ^ t212;
        int t323 = (t229 ^ t224) & t213;
        int t324 = (t210 ^ t209) & t213;
        int t325 = t225 & t213;
        int t326 = t203 ^ t224;
        int t327 = t210 ^ t221;
        int t328 = t313 & t213;
        int t329 = t210 & t213;
        int t330 = t314 & t213;
        int t331 = t205 ^ t157;
        int t332 = t151 & t150;
        int t333 = t249 ^ t246;
        int t334 = t245 ^ t156;
        int t335 = t241 ^ t315;
        int t336 = t316 ^ t242;
        int t337 = t317 ^ t238;
        int t338 = t247 ^ t240;
        int t339 = t318 ^ t152;
        int t340 = t318 & t150;
        int t341 = t247 ^ t238;
        int t342 = t235 ^ t149 & t150;
        int t343 = t322 ^ t206;
        int t344 = t216 ^ t323;
        int t345 = t208 ^ t324;
        int t346 = t222 ^ t329;
        int t347 = t331 ^ t223;
        int t348 = t327 ^ t217;
        int t349 = t327 ^ t158;
        int t350 = t216 ^ t207;
        int t351 = t176 & t177;
        // The assignments inside the expression store mix8, and on the next line mix10 and then
        // mix9, before the surrounding expression uses the same values.
        int t352 = w47 & ((state.mix8 = t163 ^ t284) ^ t287);
        int t353 = (state.mix9 = (state.mix10 = w55 ^ t280) ^ t301) ^ t289;
        int t354 = t274 ^ w31 & ~t275;
        int t355 = t166 ^ w31 & t160;
        int t356 = t302 ^ w47 & (t355 ^ t281);
        int t357 = t307 ^ w63 & ~t355 ^ t279;
        int t358 = w47 & ~(t161 ^ t300 ^ t293);
        int t359 = t260 ^ w31 & ~(t272 ^ t273);
        int t360 = w33 & ~t339;
        int t361 = t334 ^ w33 & ~t340;
        // Rewrites some input words in place as a computed value XORed with their original value,
        // which is still held in the local w26. Every later step reads only locals, so overwriting
        // state words here cannot change any later result.
        state.word26 = w63 & ~(t335 ^ w33 & t336) ^ t361 ^ w26;
        int t362 = state.word30 = (t316 ^ t332 ^ w33 & t341) & t276 ^ t361 ^ w30;
        int t363 = state.word12 = (t342 ^ w33 & ~t337) & t276 ^ (w33 & ~t248 ^ (t320 ^ t319)) ^ w12;
        int t364 = w35 & t348;
        int t365 = ~w35;
        int t366 = w3 & t365;
        int t367 = w63 | w33 & ~t338;
        int t368 = w3 & ~t366;
        int t369 = w27 & ~t368;
        int t370 = w11 & (t366 ^ t369);
        int t371 = w35 ^ t369;
        int t372 = w11 & t366;
        int t373 = ~t347 & w35;
        int t374 = w11 & ~(t366 ^ w27 & t366);
        int t375 = w35 ^ w3;
        int t376 = w27 & t375;
        int t377 = w11 & ~t371;
        int t378 = w27 & ~t375;
        int t379 = t375 ^ w11;
        int t380 = w11 | t375;
        int t381 = w27 & ~(w35 | w3);
        int t382 = w11 & (t366 ^ t381);
        int t383 = w27 & w35;
        int t384 = w27 & t365;
        int t385 = w11 & (t375 ^ t384);
        int t386 = w35 ^ t383;
        int t387 = w11 & t386;
        int t388 = w35 & t182;
        int t389 = w27 & t388;
        int t390 = w3 | t388;
        int t391 = t390 ^ w27;
        int t392 = w11 & t391;
        int t393 = t391 ^ t250;
        int t394 = w35 & w3;
        int t395 = w27 & t394;
        int t396 = w35 ^ t395;
        int t397 = t200 ^ w11 & (w3 ^ t395);
        int t398 = ~t344 & w35;
        int t399 = ~t226 & w35;
        int t400 = t227 ^ ~t343 & w35;
        int t401 = ~w11;
        int t402 = t228 ^ w35 & t346;
        int t403 = w7 ^ w37 & t168;
        int t404 = w61 | t175 ^ w29 & (w45 ^ (w53 | t403));
        int t405 = w37 & w7;
        int t406 = t179 ^ t405;
        int t407 = w37 & t180;
        int t408 = ~(t331 ^ t330) & w35;
        // word22 gets the mixed value XORed with the original w22. The same final XOR with the
        // original word repeats for each word rewritten below.
        int t409 = state.word22 = t169 ^ t407 ^ t403 & t177 ^ t181 ^ (w61 | t406 ^ t406 & t177 ^ w29 & (t406 ^ t351)) ^ w22;
        int t410 = t288 ^ t292;
        int t411 = t278 ^ t292;
        int t412 = t172 ^ w37;
        int t413 = w37 ^ w21;
        int t414 = t179 ^ t407;
        int t415 = (w29 & (t172 ^ w37 & ~t174 ^ t173 & t177) ^ (t172 ^ w37 & ~t173)) & t253;
        int t416 = ~w37;
        int t417 = w13 & t416;
        int t418 = w13 & w37;
        int t419 = w37 & t169;
        int t420 = w37 & t179;
        int t421 = w53 | t179 ^ t420;
        int t422 = w37 & w21;
        int t423 = ~t422;
        int t424 = w21 & t423;
        int t425 = t424 ^ w13;
        int t426 = w13 & ~t424;
        int t427 = w29 | t422 ^ t426;
        int t428 = t420 & t177;
        int t429 = w37 & t232;
        int t430 = w53 | w37 & ~t179;
        // The expression runs over two lines and ends by XORing in the original w2. word2 is
        // stored on the next line.
        int t431 = t412 ^ w53 & (t169 ^ t419) ^ w29 & ~(t169 ^ t405 ^ w37 & t171 & t177)
                ^ (t170 ^ w29 & (t407 ^ w37 & t177)) & t253 ^ w2;
        state.word2 = t431;
        int t432 = w21 & t416;
        int t433 = t432 ^ w13 & t423 ^ t234;
        int t434 = w37 | w21;
        int t435 = w5 & ~(w21 ^ w13 & t432 ^ w29 & (t429 ^ t418));
        int t436 = t434 & t232;
        int t437 = w5 & (t425 ^ w29 & (w37 ^ t418));
        int t438 = t434 ^ t426;
        int t439 = w29 & t438;
        int t440 = w5 & (t438 ^ w29 & (t429 ^ w13));
        int t441 = w29 & ~(t436 ^ t233);
        int t442 = t412 ^ t430 ^ w29 & (w45 ^ w37 & t178 ^ t428) ^ t404 ^ w4;
        state.word4 = t442;
        int t443 = t303 ^ t291;
        int t444 = w5 & (w37 ^ w13 & ~t436 ^ w29 & ~t425);
        int t445 = t263 & t304;
        int t446 = t284 ^ t285;
        int t447 = t272 ^ t264;
        int t448 = t394 ^ t384 ^ t377;
        int t449 = t391 ^ t380;
        int t450 = t390 ^ t381 ^ t382;
        int t451 = t371 ^ t385;
        int t452 = t368 ^ t378;
        int t453 = t333 ^ t360 ^ t367;
        int t454 = t410 ^ t358;
        int t455 = t411 ^ t352;
        int t456 = t268 ^ t299;
        int t457 = t266 ^ t309;
        int t458 = t443 ^ t305;
        int t459 = t268 ^ t445;
        int t460 = t447 ^ t299;
        int t461 = t446 ^ t277;
        int t462 = t186 ^ t197;
        int t463 = t191 ^ t187;
        int t464 = t188 ^ t183;
        int t465 = t414 ^ t421 ^ w29 & (t403 ^ (t180 ^ t419) & t177) ^ t415 ^ w16;
        state.word16 = t465;
        int t466 = t312 ^ t311;
        int t467 = ~w39;
        int t468 = t356 & t467;
        int t469 = (w7 | t267 ^ t269 ^ w39 & t445) ^ (t265 ^ t298 ^ w39 & ~t445) ^ w32;
        state.word32 = t469;
        int t470 = t457 ^ w39 & t310 ^ (w7 | t306 ^ w39 & t297) ^ w28;
        state.word28 = t470;
        int t471 = t294 ^ w39 & t308 ^ (t459 ^ w39 & ~t456) & t168 ^ w50;
        state.word50 = t471;
        int t472 = ~t442;
        // Stores pairwise combinations of the new word4 (t442) and word50 (t471). The inner
        // assignment stores mix12 first, and mix11 is then t442 OR that value.
        state.mix11 = t442 | (state.mix12 = t471 & t472);
        state.mix13 = t471 ^ t442;
        state.mix14 = t442 | t471;
        state.mix15 = t471 & t442;
        state.mix16 = t442 & ~(state.mix17 = t442 & ~t471);
        int t473 = (w39 | t455) ^ t353 ^ w10;
        state.word10 = t473;
        int t474 = (t296 ^ w39 & t354) & t168 ^ (t460 ^ w39 & ~t359) ^ w54;
        state.word54 = t474;
        int t475 = t466 ^ t357 & t467 ^ w8;
        state.word8 = t475;
        int t476 = w39 | t461;
        int t477 = state.word40 = t453 ^ w40;
        int t478 = t379 ^ w57 & t448 ^ w19 & (t393 ^ w57 & ~t451) ^ w38;
        state.word38 = t478;
        int t479 = t362 & ~t478;
        int t480 = w57 & t450;
        int t481 = w19 & ~(t452 ^ w57 & t396);
        int t482 = state.mix18 = t464 ^ w57 & ~t463 ^ w33;
        int t483 = t475 & t465;
        int t484 = t191 ^ t190;
        int t485 = t186 ^ t187;
        int t486 = w57 & ~t186;
        state.mix19 = t188 ^ t197 ^ w57 & ~t197 ^ w33 & ~(t462 ^ w57 & t182);
        state.mix20 = t194 ^ w57 & t485 ^ w33 & ~t486;
        int t487 = w33 & (t192 ^ w57 & t184);
        int t488 = w25 ^ w57 & t185;
        int t489 = w57 & ~t199;
        state.mix21 = t486 ^ w33 & (t485 ^ w57 & t148);
        state.mix22 = t191 ^ t198 ^ w57 ^ w33 & (t196 ^ t189 ^ w57 & t189);
        int t490 = t375 ^ t383 ^ t370 ^ w57 & ~(t389 ^ (t390 ^ t376) & t401)
                ^ w19 & ~(t389 ^ t372 ^ w57 & (t396 ^ t387)) ^ w24;
        state.word24 = t490;
        int t491 = t193 ^ w57 & t195;
        // From this point the rewritten words (t469 for word32, t490 for word24, t475 for word8,
        // t465 for word16) feed further steps. Those values must therefore be computed before the
        // lines that use them.
        int t492 = ~t469;
        int t493 = ~t490;
        int t494 = t475 & t493;
        int t495 = t465 ^ t490;
        int t496 = t490 | t465;
        int t497 = t465 & t493;
        state.mix23 = t497;
        state.mix24 = t497 ^ t475 & t497;
        state.mix25 = t497 ^ t475 & t490;
        state.mix26 = t497 ^ t475;
        state.mix27 = (t490 | t497) ^ t494;
        int t498 = ~t465 & t490;
        state.mix28 = t497 ^ t475 & t498;
        state.mix29 = t498 ^ t475;
        int t499 = ~t498;
        int t500 = t475 & t499;
        state.mix30 = t495 ^ t500;
        int t501 = t490 & t499;
        state.mix31 = t501;
        state.mix32 = t501 ^ t475;
        state.mix33 = t501 ^ ~t501 & t475;
        state.mix34 = t498 ^ t483;
        state.mix35 = t496 ^ t500;
        state.mix36 = t465 ^ t494;
        state.mix37 = t497 ^ t494;
        int t502 = t465 & t490;
        state.mix38 = t502 ^ t494;
        state.mix39 = t502 & t475;
        state.mix40 = w33 & ~(t464 ^ w57 & t183) ^ (t484 ^ t489);
        int t503 = t458 ^ t468;
        int t504 = t438 ^ t427 ^ t437;
        int t505 = t429 ^ t417 ^ t441 ^ t440;
        int t506 = t413 ^ t418 ^ t439 ^ t435;
        int t507 = t433 ^ t444;
        int t508 = t326 ^ t328 ^ t408;
        int t509 = t349 ^ t398;
        state.mix41 = t449 ^ t480 ^ w19 & (t375 ^ t392 ^ w57 & (t386 ^ t391 & t401));
        int t510 = w57 & ~t397 ^ (t390 ^ t369 ^ t374) ^ t481 ^ w44;
        state.word44 = t510;
        state.mix42 = t510 ^ t470;
        state.mix43 = t510 & t470;
        // mix44 is stored first. t511 is its complement and is used again for mix45 and mix85.
        int t511 = ~(state.mix44 = ~t510 & t470);
        state.mix45 = t470 & t511;
        state.mix46 = (state.mix47 = ~t470 & t510) | t470;
        int t512 = t470 | t510;
        state.mix48 = t512;
        state.mix49 = t488 ^ w33 & (t185 ^ w57 & ~t191);
        state.word58 = t503 ^ w58;
        int t513 = w59 & ~t507 ^ t504 ^ w48;
        state.word48 = t513;
        int t514 = t490 ^ t513;
        int t515 = t513 & t493;
        state.mix50 = t515;
        int t516 = t515 & t492;
        int t517 = t490 | t513;
        state.mix51 = t517;
        int t518 = ~t513;
        int t519 = t490 & t518;
        int t520 = t519 & t492;
        int t521 = t513 & t490;
        int t522 = t508 ^ w59 & ~t218 ^ w20;
        state.word20 = t522;
        state.mix52 = t522 & t442;
        state.mix53 = ~(state.mix54 = t522 & t472) & t522;
        state.mix55 = t442 | t522;
        // mix58 is stored first. mix57 and mix56 then both receive t363 OR mix58, so they always
        // hold the same value.
        state.mix56 = state.mix57 = t363 | (state.mix58 = t442 ^ t522);
        state.mix59 = t522 | (state.mix60 = t442 & ~t522);
        int t523 = t509 ^ w59 & ~t402 ^ w46;
        state.word46 = t523;
        state.mix61 = t523 | t362;
        state.mix62 = t523 | t474;
        state.mix63 = t523 ^ t474;
        state.mix64 = ~(state.mix65 = ~t523 & t474) & t474;
        state.mix66 = t474 & t523;
        state.mix67 = (state.mix68 = t523 & ~t474) | t474;
        state.word62 = t506 ^ w59 & ~t505 ^ w62;
        int t524 = ~w59;
        int t525 = t506 ^ t505 & t524 ^ w52;
        state.word52 = t525;
        int t526 = t519 | t513;
        state.mix69 = t512 | t525;
        state.mix70 = t510 & ~t525;
        state.mix71 = t470 | t525;
        int t527 = t507 & t524 ^ t504 ^ w34;
        state.word34 = t527;
        int t528 = ~(t345 ^ t373) & w59 ^ (t350 ^ t364) ^ w6;
        state.word6 = t528;
        int t529 = t528 ^ t478;
        int t530 = ~t528;
        int t531 = t478 & t530;
        int t532 = t321 ^ t325 ^ t399 ^ ~t400 & w59 ^ w56;
        state.word56 = t532;
        int t533 = t490 ^ ~t515 & t532;
        int t534 = t469 | t517 ^ t532;
        int t535 = t362 & ~t531;
        int t536 = t477 & (~t519 & t532 ^ t519 ^ t520);
        int t537 = ~t527 & t532;
        state.mix72 = t537;
        state.mix73 = t431 & t537;
        state.mix74 = ~t537 & t532;
        int t538 = t532 & t519;
        int t539 = t521 ^ t538;
        int t540 = t539 & t492;
        int t541 = t532 & t515;
        int t542 = t532 & t518;
        int t543 = t469 | t514 ^ t542;
        int t544 = t513 ^ t542;
        int t545 = t532 & t526;
        int t546 = t519 ^ t545;
        int t547 = t538 ^ t514 ^ t469;
        int t548 = state.mix75 = (state.mix76 = t527 & ~t532) | t532;
        int t549 = ~t431;
        state.mix77 = t548 & t549 & ~t473;
        int t550 = t532 & t490;
        int t551 = t532 & t493;
        int t552 = t513 ^ t551;
        // word15 already holds the raw w15 from loading. It is now replaced by the mixed value
        // XORed with that raw word, so after the call some word fields hold mixed values and the
        // rest still hold the loaded input.
        state.word15 = t514 ^ t532 & t513 ^ t469 ^ t477 & ~(t552 ^ t552 & t469)
                ^ (t431 | t541 ^ t551 & t492 ^ t477 & (t551 ^ t516)) ^ w15;
        state.mix78 = t527 | t532;
        int t553 = t527 & t532;
        state.mix79 = t553;
        state.mix80 = t473 | t553 & t549;
        state.mix81 = t431 & t553;
        state.mix82 = t431 | (state.mix83 = t527 ^ t532);
        int t554 = (t526 ^ t540 ^ t477 & ~((state.mix84 = ~t517 & t532) ^ t534)) & t549;
        state.word37 = ~t514 & t532 ^ t469 ^ t477 & ~(t526 ^ t550 ^ (t469 | t517 ^ t551))
                ^ (t514 ^ t545 ^ t477 & ~(t544 ^ (t469 | t552)) | t431) ^ w37;
        int t555 = t521 ^ t532;
        // word1 and word19 are among the last words rewritten, each ending with an XOR of its own
        // original value.
        state.word1 = t549 & (t546 ^ t543 ^ t477 & ~(t539 ^ (t469 | t555))) ^ (t547 ^ t536) ^ w1;
        state.word19 = t477 & ((t469 | t515 ^ t550) ^ t533) ^ (t555 ^ t490 & t492) ^ t554 ^ w19;
        int t556 = t454 ^ t476 ^ w60;
        state.word60 = t556;
        int t557 = ~t556;
        int t558 = t362 & t557 ^ t529;
        int t559 = t528 & t556;
        int t560 = t478 & t559;
        int t561 = t409 & t559;
        int t562 = t556 & t530;
        int t563 = t478 & t562;
        int t564 = t478 & t556;
        int t565 = t478 & t557;
        state.mix85 = t556 & t511;
        int t566 = t528 ^ t556;
        state.mix86 = (t478 & ~t566 ^ t479) & t409 ^ (t362 & t563 ^ (t528 ^ t565));
        int t567 = t362 & (t566 ^ t563);
        state.mix87 = t564;
        int t568 = t528 & t557;
        int t569 = t478 & t568;
        state.mix88 = t558 ^ (t562 ^ t362 & ~(t568 ^ t569)) & t409;
        int t570 = state.mix89 = t362 & ~(t566 ^ t531) ^ (t556 ^ t569);
        int t571 = t556 & ~t562;
        state.mix90 = t571 ^ t569 | t362;
        state.mix91 = t362 & ((t556 | t568) ^ t564) ^ t560;
        int t572 = t528 | t556;
        int t573 = t559 ^ t478 & ~t572;
        state.mix92 = t573;
        int t574 = state.mix93 = t573 ^ t362;
        state.mix94 = t409 & (t567 ^ t573) ^ t570;
        state.mix95 = (state.mix96 = (state.mix97 = t572 ^ t478 & ~t568) ^ t535) ^ t409 & ~(t560 ^ t571 ^ t362 & t565);
        int t575 = t572 ^ t569;
        state.mix98 = (state.mix99 = t362 & ~t575) ^ t561;
        state.mix100 = t409 & ~(t362 & t575 ^ t564) ^ t574;
        // word36 is assigned inside the expression, and mix101 is then that new value ANDed with
        // the complement of t512.
        state.mix101 = (state.word36 = t482 ^ ~w41 & (t491 ^ t487) ^ w36) & ~t512;
    }

    /**
     * Type 4 instance whose target is a ContentInfo.Builder made from the clip data and flags.
     * setExtras, setLinkUri, setFlags and build all rely on that target.
     */
    public FuelWrapper(ClipData data, int flags) {
        type = 4;
        target = AndroidApiHelper.createContentInfoBuilder(data, flags);
    }

    /**
     * Prepares a target that matches aType. Type 18 gets an AtomicBoolean set to false. Type 9
     * leaves target null. Type 8 gets a weekday map. Type 7 loads saved fuel types. Any other
     * value gets an empty ConcurrentSkipListMap.
     */
    public FuelWrapper(int aType) {
        type = aType;
        switch(aType) {
            case 18:
                target = new AtomicBoolean(false);
                break;
            case 9:
                break;
            case 8:
                // Every weekday gets its own empty TreeSet at once. addEntry, isRangeFilled and
                // the describe methods call holder.get(day) without a null check and depend on
                // this.
                target = new EnumMap<>(Weekday.class);
                for (Weekday wd : Weekday.values()) {
                    EnumMap<Weekday, NavigableSet<FuelSlot>> refData = (EnumMap<Weekday, NavigableSet<FuelSlot>>) target;
                    refData.put(wd, new TreeSet<FuelSlot>());
                }
                break;
            case 7: {
                target = new TreeMap<Long, NamedTimestamp>();
                TreeMap<Long, NamedTimestamp> treeMap = (TreeMap<Long, NamedTimestamp>) target;
                treeMap.clear();

                // Any failure reading or parsing the whole file, such as a missing file on first
                // use, leaves the map empty instead of failing construction.
                try {
                    final File f = new File(DalvoRixApp.getInstance().getFilesDir(), "lastFuelTypes.json");
                    FileReader r = new FileReader(f);
                    String content = DrawableUtils.readFully(r);
                    final JSONArray array = new JSONArray(content);
                    for (int i = 0; i < array.length(); i++) {
                        try {
                            JSONObject obj = array.getJSONObject(i);
                            // An entry missing either key, or with a vehicleid that is not
                            // numeric, throws here and is skipped. The other entries are still
                            // loaded.
                            long deviceId = obj.getLong("vehicleid");
                            String fuelType = obj.getString("fuel");
                            NamedTimestamp historyEntry = new NamedTimestamp(fuelType, deviceId);
                            TreeMap<Long, NamedTimestamp> map = (TreeMap<Long, NamedTimestamp>) target;
                            // A vehicleid that appears twice keeps the entry that comes later in
                            // the file, because put replaces the earlier value.
                            map.put(deviceId, historyEntry);
                        } catch (Exception aE0) {
                            ignore(aE0);
                        }
                    }
                } catch (Exception e) {
                }
                break;
            }
            default: {
                target = new ConcurrentSkipListMap<Long, NamedTimestamp>();
                break;
            }
        }
    }

    /**
     * Wraps an existing object. The caller must pass a target whose class matches what the methods
     * for aType cast it to.
     */
    public FuelWrapper(int aType, Object aObj) {
        type = aType;
        target = aObj;
    }

    /**
     * As far as the fields go, this does the same as the two-argument form: type comes from aType
     * and target from aObj.
     */
    public FuelWrapper(int aType, Object aOwner, Object aObj) {
        type = aType;
        target = aObj;
    }
	
	/**
	 * Type 3 instance. On API 33 (TIRAMISU) and later, target is an AlertController with the deny
	 * warning text taken from resources. On older versions target stays null, so callers must
	 * check for null before using it.
	 */
	public FuelWrapper(ActivityHost aHost, DalvoRixApp aApplication) {
		type = 3;

		AlertController controller = null;
		target = null;
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ) {
			controller = new AlertController(aHost, new MultiFunctionHandler(4));
			controller.denyWarning = aApplication.getText(R.string.sureToDenyNotificationPermissionForBackup);
		}
        this.target = controller;
    }

	/**
	 * Type 6 instance holding an unstable client for the provider behind aBaseUri. That client is
	 * null when no provider matches, a case both query and close handle. close releases it.
	 */
	public FuelWrapper(Context aContext, Uri aBaseUri) {
		this.type = 6;
		this.target = aContext.getContentResolver().acquireUnstableContentProviderClient(aBaseUri);
	}
	
	/**
	 * Type 2 finishes the Activity in target. Every other type treats target as a
	 * ContentProviderClient, or null, and releases it. On recent API levels the client is
	 * AutoCloseable, so close is used. Any Throwable, checked ones included, is rethrown unchanged
	 * through sneakyThrow.
	 */
	@Override
	public final void close() {
		try {
			switch(this.type) {
			case 2:
				((Activity) target).finish();
				return;

			default:
				ContentProviderClient client = (ContentProviderClient)target;
				if(client != null) {
	                // ContentProviderClient implements AutoCloseable from API 24, so this branch
	                // applies there. On older versions the call falls through to release.
	                if(client instanceof AutoCloseable) {
						((AutoCloseable) client).close();
					} else if (client instanceof ExecutorService) {
	                    ExecutorHelper.close((ExecutorService) client);
					} else {
						client.release();
					}
				}
				return;
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * The unchecked cast to the erased type T lets any Throwable, checked ones included, be thrown
	 * without being declared. T is inferred as RuntimeException at the call site. The declared
	 * return type exists only so callers can write throw sneakyThrow(x), which tells the compiler
	 * that path ends. The method never actually returns.
	 */
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
