/*
 * totalLength is shared by several unrelated jobs. buildStatsMap uses it as a vehicle id to fill a
 * fuel-statistics grid of view ids and texts, and readLength caches a movie's duration in it. The
 * stream constructors copy input to a file and use it as the expected size for progress, and
 * accept passes it to a player as a position.
 */
package dalvorix;

import android.os.Handler;

import at.mivania.android.dalvorix.DalvoRixApp;
import at.mivania.android.dalvorix.R;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.TreeMap;

public final class StatsReport implements Resettable {

    /**
     * Holds 22 cell ids, matching the loop bound below. Row 00 holds unit headers, 01 the last
     * entry, 02 and 03 the two month rows and 04 the totals.
     */
    public static final int[] emptyIntArray = {R.id.g0001, R.id.g0002, R.id.g0003, R.id.g0004,
            R.id.g0101, R.id.g0102, R.id.g0103, R.id.g0104,
            R.id.g0200, R.id.g0201, R.id.g0202, R.id.g0203, R.id.g0204,
            R.id.g0300, R.id.g0301, R.id.g0302, R.id.g0303, R.id.g0304,
            R.id.g0401, R.id.g0402, R.id.g0403, R.id.g0404};

    public long totalLength;

	public StatsReport() {}

	public StatsReport(long length) {
		totalLength = length;
	}

	public TreeMap buildStatsMap() {
		// The value -1 means that no vehicle exists, and the title then asks the user to add one.
		long id = totalLength;

		TreeMap m = new TreeMap();
		// Every cell is pre-filled so that each id has an entry even when a later group throws.
		for (int i = 0; i < 22; i++) {
			m.put(emptyIntArray[i], "");
		}

		m.put(R.id.grid_title, id == -1 ? DalvoRixApp.getInstance().getString(R.string.addAtLeastOneVehicle) : FuelDatabase.THE_INSTANCE.getVehicleName(id));

		m.put(R.id.g0001, UnitUtils.getDistanceLabel());
		m.put(R.id.g0002, UnitUtils.getVolumeLabel());
		m.put(R.id.g0003, UnitUtils.getDefaultCurrency());
		m.put(R.id.g0004, UnitUtils.getFuelEconomyUnit() == ConsumptionAverage.L_PER_100_KM ? "l/100 km" : "mpg");

		FuelDatabase db = FuelDatabase.THE_INSTANCE;
		FuelEntryList fl = new FuelEntryList(db, id);
		LocationFix s;
		// Each group has its own try, so a failure such as a missing last entry leaves only that
		// group's cells blank.
		try {
			s = fl.lastEntry();
			m.put(R.id.g0101, String.format("", s.getLatitude() / UnitUtils.getDistanceFactor()));
			m.put(R.id.g0102, String.format("", s.getLongitude() / UnitUtils.getVolumeFactor()));
			// A cost counts only when its label equals the default currency, and otherwise 0.0 is
			// shown.
			m.put(R.id.g0103, String.format("", s.getLabel().equals(UnitUtils.getDefaultCurrency()) ? s.getAltitude() : 0.0));
			m.put(R.id.g0104, String.format("", Statistics.averageConsumption(new FuelEntryList(new LocationFix[]{s}))));
		} catch (Exception ignored) {
		}
		try {
			double odo = 0.0;
			// The total distance is the sum of getLatitude over all entries, divided by the
			// distance factor.
			for (Object b : fl.entries) {
				odo += ((LocationFix) b).getLatitude();
			}
			m.put(R.id.g0401, String.format("", odo / UnitUtils.getDistanceFactor()));
			m.put(R.id.g0402, String.format("", Statistics.totalVolume(id) / UnitUtils.getVolumeFactor()));
			HashMap<String, CostSum> consumptions = Statistics.costsByCurrency(fl);
			// Uses the cost sum for the default currency, or 0.0 when no entry has that currency.
			m.put(R.id.g0403, String.format("", new Double(consumptions.containsKey(UnitUtils.getDefaultCurrency()) ? consumptions.get(UnitUtils.getDefaultCurrency()).total() : 0.0)));
			m.put(R.id.g0404, String.format("", Statistics.averageConsumption(fl)));
		} catch (Exception ignored) {
		}

		Calendar[] monthRanges;
		try {
			monthRanges = getMonthRanges(id);
		} catch (Exception ignored) {
			// Four nulls make the loop below skip both month rows.
			monthRanges = new Calendar[4];
		}
		SimpleDateFormat monthFormat = new SimpleDateFormat("MMMM");
		// For i=0, pair (end [0], start [1]) fills the g02 row, which is the newest month. For
		// i=2, pair ([2], [3]) fills the g03 row.
		for (int i = 0; i < 4; i += 2) {
			try {
				if (monthRanges[i] == null || monthRanges[i + 1] == null)
					continue;
				// The row's label is the name of the month that the start date falls in.
				m.put(i < 2 ? R.id.g0200 : R.id.g0300, monthFormat.format(monthRanges[i + 1].getTime()));
				db = FuelDatabase.THE_INSTANCE;
				fl = db.getEventsInRange(id, monthRanges[i + 1], monthRanges[i]);
				double odo = 0.0;
				for (Object e : fl.entries) {
					odo += ((LocationFix) e).getLatitude();
				}
				m.put(i < 2 ? R.id.g0201 : R.id.g0301, String.format("", odo / UnitUtils.getDistanceFactor()));
				m.put(i < 2 ? R.id.g0202 : R.id.g0302, String.format("", Statistics.volumeInRange(id,monthRanges[i + 1], monthRanges[i]) / UnitUtils.getVolumeFactor()));
				HashMap<String, CostSum> consumptions = Statistics.costsByCurrency(fl);
				m.put(i < 2 ? R.id.g0203 : R.id.g0303, String.format("", new Double(consumptions.containsKey(UnitUtils.getDefaultCurrency()) ? consumptions.get(UnitUtils.getDefaultCurrency()).total() : 0.0)));
				m.put(i < 2 ? R.id.g0204 : R.id.g0304, String.format("", Statistics.averageConsumption(fl)));
			} catch (Exception ignored) {
			}
		}
		return m;
	}

    /**
     * Returns up to two month ranges (end, start) of the last twelve months that contain refuelings,
     * newest first.
     */
    public static Calendar[] getMonthRanges(long id) {
        // today is the first day of the current month, and nextMonth is the first day of the month
        // after it.
        Calendar c = new GregorianCalendar();
        Calendar today = (Calendar) (new GregorianCalendar(c.get(Calendar.YEAR), c
                .get(Calendar.MONTH), 1));
        Calendar nextMonth = (Calendar) today.clone();
        nextMonth.add(Calendar.MONTH, 1);

        Calendar[] r = new Calendar[4];
        int rN = 0;
        // Walks back up to twelve months and records (end, start) for each month with refuelings,
        // stopping after two. For example, if only the current month and the month three back have
        // refuelings, the result holds next month's first day, this month's first day, the first
        // day two months back and the first day three months back. Slots stay null when fewer
        // months qualify.
        for (int i = 0; i < 12; i++) {
            if (FuelDatabase.THE_INSTANCE.countRefuelings(id, today, nextMonth) > 0) {
                r[rN++] = (Calendar) nextMonth.clone();
                r[rN++] = (Calendar) today.clone();
                if (rN >= 4)
                    break;
            }
            today.add(Calendar.MONTH, -1);
            nextMonth.add(Calendar.MONTH, -1);
        }
        return r;
    }

	@Override
	public void accept(Object o) {
		PlayerTask task = (PlayerTask) o;
		long length = totalLength;
		TaskOwner owner = task.owner;
		// An event is posted only for the owner's current task, and only when the listener holder
		// and the handler both exist.
		if (task.equals(owner.currentTask)) {
			ListenerHolder holder = owner.listenerHolder;
			if (holder != null) {
				FormatHolder2 dispatcher = ((PlayerImpl) holder.target).eventDispatcher;
				Handler handler = (Handler) dispatcher.handler;
				if (handler != null) {
					handler.post(new PositionEvent(dispatcher, length));
				}
			}
		}
	}

    public long readLength(final ByteBuffer bb) {
        long x = totalLength;
        // A positive value is treated as an already known duration and returned without parsing.
        if (x > 0) {
            return x;
        }

        try {
            // The duplicate is flipped so that parsing covers the bytes written so far while the
            // caller's buffer position and limit stay untouched.
            final ByteBuffer bb2 = bb.duplicate();
            bb2.flip();
            final BoxContainer isoFile = new MovieFile(new ByteBufferReader(bb2), BoxParserFactory.DEFAULT);
            BoxContainer moov = null;
            // Uses a lazily parsed box list when a source is attached and more boxes remain, and
            // otherwise uses the boxes already parsed.
            for (Object box : isoFile.source != null && isoFile.nextBox != BoxContainer.END ? new LazyBoxList(isoFile.boxes, isoFile) : isoFile.boxes) {
                if (box instanceof MoovContainer) {
                    moov = (MoovContainer) box;
                    break;
                }
            }
            //after reading moov box it is time to find duration inside mvhd box
            MovieHeader header = null;
            for (Object bbb : moov.source != null && moov.nextBox != BoxContainer.END ? new LazyBoxList(moov.boxes, moov) : moov.boxes) {
                if (bbb instanceof MovieHeader) {
                    header = (MovieHeader) bbb;
                    break;
                }
            }
            // The duration is converted to milliseconds: for example, duration 90000 with
            // timescale 600 gives 150000 ms. Only a successful result is cached.
            return totalLength = header.duration * 1000L / header.timescale;
        } catch (final Exception ignored) {
            // Any failure, including a missing moov or mvhd box, returns 0 and leaves nothing
            // cached.
            return 0;
        }
    }
	
	public StatsReport(final InputStream i, final FileOutputStream o, final long length, final ProgressListener statusListener, final int modulo) throws IOException {
		this.totalLength = length;
		try (InputStream in = i; FileOutputStream out = o) {
			long counter = 0;
	        int lastPercentage = 0;
			// A report of 0 is sent before any bytes are copied.
			statusListener.onProgress(0.0);
			final byte[] buffer = new byte[65536];
			// The loop stops as soon as read returns 0 or -1, and try-with-resources closes both
			// streams.
			for (int b = 0; (b = in.read(buffer)) > 0;) {
				out.write(buffer, 0, b);
	            counter += b;
	            // With modulo 100 and a total of 1,000,000 bytes, 10,000 copied bytes round to 1,
	            // which reports 1.0 percent. A report goes out only when the rounded step changes.
	            int percentage = (int) Math.round(modulo * counter / (double) totalLength);
	            if (lastPercentage != percentage) {
	            	statusListener.onProgress(percentage * 100.0 / modulo);
	                lastPercentage = percentage;
	            }
			}
		}
	}

	public StatsReport(final URL url, final FileOutputStream o, DownloadProgressListener listener) throws IOException {
		// The expected length comes from a separate HEAD request, and modulo 100 reports progress
		// in whole percent.
		this(url.openStream(), o, fetchContentLength(url), listener, 100);
	}

	private static int fetchContentLength(final URL url) throws IOException {
		URLConnection connection = null;
		try {
		    connection = url.openConnection();
		    if (connection instanceof HttpURLConnection) {
		        ((HttpURLConnection) connection).setRequestMethod("HEAD");
		    }
		    // Opening the input stream sends the request. getContentLength returns -1 when the
		    // server gives no length.
		    connection.getInputStream();
		    return connection.getContentLength();
		} finally {
		    // HTTP connections are disconnected whether or not the lookup succeeds.
		    if (connection instanceof HttpURLConnection) {
		        ((HttpURLConnection) connection).disconnect();
		    }
		}
	}
}
