/*
 * Holds two untyped slots, first and second, whose contents depend on which constructor ran, and
 * exposes methods that cast those slots back to the types that constructor stored. The kind tag
 * records the constructor's choice, and get, onFailure and onSuccess branch on it. The other
 * methods assume the matching constructor was used and fail with a ClassCastException if it was
 * not. The roles include: a canvas drawing wrapper, an HTTP network executor with conditional
 * caching and retry, a block index reader over a file channel, a lock-guarded value, work-tracking
 * helpers, saved-state handling, location preference loading, and ad mediation callbacks.
 */
package dalvorix;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.Typeface;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.SparseIntArray;
import android.view.ActionMode;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.work.impl.model.WorkGenerationalId;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.internal.util.client.zzo;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

public class DispatchHolder implements Supplier, TaskSource, TypedListenable, Network, Callback2, EventForwarder, MediationAdLoadCallback {
	/**
	 * Volatile so that the double-checked locking in getInstance never returns an instance whose
	 * fields another thread has not yet seen.
	 */
	public static volatile DispatchHolder sharedInstance;

	/**
	 * Tag set once by each constructor; it selects the branch in get, onFailure and onSuccess.
	 */
	public final int kind;
	/**
	 * Meaning depends on kind: for example a Canvas for kind 2, an HttpStack for kind 22, an
	 * LruCache of index blocks for kind 10, the guarded value for kind 14.
	 */
	public Object first;
	/**
	 * Companion to first; it is often the lock, pool, channel or executor used with it, such as
	 * the ReentrantLock that guards first in get and setLocked.
	 */
	public Object second;

	/**
	 * The slots are filled crosswise: obj goes to second and obj2 goes to first.
	 */
	public DispatchHolder(int i, Object obj, Object obj2) {
		kind = i;
		second = obj;
		first = obj2;
	}

	/**
	 * Lazily creates one shared kind-0 instance under the class lock, checking null again inside
	 * the lock so that two racing callers cannot both create it; both slots start null.
	 */
	public static DispatchHolder getInstance() {
		if (sharedInstance == null) {
			synchronized (DispatchHolder.class) {
				if (sharedInstance == null) {
					DispatchHolder instance = new DispatchHolder(0, false);
					instance.first = null;
					instance.second = null;
					sharedInstance = instance;
				}
			}
		}
		return sharedInstance;
	}

	/**
	 * The flag is ignored and both slots stay null.
	 */
	public DispatchHolder(int i, boolean flag) {
		kind = i;
	}

	/**
	 * Kind 1: first fetches results remotely; second is a process-wide AppContextHolder, created
	 * at most once under its class lock and built from the application context rather than the
	 * passed one.
	 */
	public DispatchHolder(Context context) {
		kind = 1;
		ApiOptions apiOptions = ApiOptions.DEFAULT;
		first = new RemoteSource(context, apiOptions);
		AppContextHolder appContextHolder;
		synchronized (AppContextHolder.class) {
			if (AppContextHolder.instance == null) {
				AppContextHolder.instance = new AppContextHolder(context.getApplicationContext());
			}
			appContextHolder = AppContextHolder.instance;
		}
		second = appContextHolder;
	}

	/**
	 * Slots are filled in argument order; the flag is not read.
	 */
	public DispatchHolder(Object obj, Object obj2, int i, boolean flag) {
		kind = i;
		first = obj;
		second = obj2;
	}

	/**
	 * The first argument is ignored; obj2 and obj3 fill first and second.
	 */
	public DispatchHolder(Object obj, Object obj2, Object obj3, int i) {
		kind = i;
		first = obj2;
		second = obj3;
	}

	/**
	 * Kind 20: the handler is kept only when a listener is given, and calling getClass on it
	 * throws if the handler is null, so a listener requires a handler; postTask and postSync do
	 * nothing while first is null.
	 */
	public DispatchHolder(Handler handler, Listener listener) {
		kind = 20;
		if (listener != null) {
			handler.getClass();
		} else {
			handler = null;
		}
		this.first = handler;
		this.second = listener;
	}

	/**
	 * Kind 22: performRequest sends requests through first and uses the byte pool in second to
	 * buffer response bodies.
	 */
	public DispatchHolder(HttpStack httpClient) {
		kind = 22;
		ByteArrayPool byteArrayPool = new ByteArrayPool((byte) 0, 0);
		first = httpClient;
		second = byteArrayPool;
	}

	/**
	 * Kind 19 pairs an empty SparseIntArray with integer defaults; every other kind gets an empty
	 * value guarded by a ReentrantLock, read by get and written by setLocked.
	 */
	public DispatchHolder(int i) {
		kind = i;
		switch (i) {
		case 19:
			IntDefaults intDefaults = IntDefaults.DEFAULT;
			first = new SparseIntArray();
			second = intDefaults;
			return;
		default:
			first = null;
			second = new ReentrantLock();
			return;
		}
	}

	/**
	 * Kind 14 value holder whose initial value is stored through setLocked, so the lock is used
	 * even for the first write.
	 */
	public DispatchHolder(Object obj) {
		kind = 14;
		first = null;
		second = new ReentrantLock();
		setLocked(obj);
	}

	/**
	 * Kind 9: the flag starts false so that startGarbageCollector can start its thread exactly
	 * once.
	 */
	public DispatchHolder(Runnable runnable) {
		kind = 9;
		first = new AtomicBoolean(false);
		second = runnable;
	}

	/**
	 * Kind 15: first is the saved-state store read by saveState and restoreState.
	 */
	public DispatchHolder(SavedStateStore listHolder) {
		kind = 15;
		this.first = listHolder;
		this.second = new StateController(listHolder);
	}

	/**
	 * Kind 7 builds a small badge: an ellipsized, horizontally centered (gravity 1) black text
	 * view, wrapped in a frame with a rounded outlined background; at a density of 2, 10 dp gives
	 * a minimum size of 20 px, 4 dp gives horizontal padding of 8 px, and vertical padding is
	 * max(8 / 4, 1) = 2 px.
	 */
	public DispatchHolder(AndroidContext androidContext) {
		kind = 7;
		TextView textView = new ThemedTextView(androidContext, null);
		first = textView;
		textView.setGravity(1);
		((TextView) first).setEllipsize(TextUtils.TruncateAt.END);
		((TextView) first).setTextColor(-16777216);
		int round = Math.round(DisplayUtils.dpToPx(androidContext, 10.0f));
		int round2 = Math.round(DisplayUtils.dpToPx(androidContext, 4.0f));
		int max = Math.max(round2 / 4, 1);
		RoundedBackground roundedBackground = new RoundedBackground();
		roundedBackground.radius = DisplayUtils.dpToPx(androidContext, 4.0f);
		Rect rect = roundedBackground.padding;
		rect.left = round2;
		rect.top = max;
		rect.right = round2;
		rect.bottom = max;
		roundedBackground.strokeWidth = DisplayUtils.dpToPx(androidContext, 1.5f);
		roundedBackground.minWidth = round;
		roundedBackground.minHeight = round;
		FrameLayout frameLayout = new FrameLayout(androidContext);
		frameLayout.setBackground(roundedBackground);
		// Wrap-content size, centered (gravity 17) inside the frame.
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
		layoutParams.gravity = 17;
		frameLayout.addView((TextView) first, layoutParams);
		second = frameLayout;
		// Tagging the frame with this holder lets code that only has the view find the holder and
		// its text view again.
		frameLayout.setTag(this);
	}

	/**
	 * Kind 4: BLOCK_LEVEL is the fallback accuracy returned by getLocationAccuracy.
	 */
	public DispatchHolder(AppPreferences appPreferences) {
		kind = 4;
		second = LocationPriority.BLOCK_LEVEL;
		first = appPreferences;
	}

	/**
	 * Kind 18: both collaborators must be non-null; startWork runs work on the executor's serial
	 * executor.
	 */
	public DispatchHolder(Processor processor, TaskExecutor taskExecutor) {
		kind = 18;
		Preconditions2.checkNotNull("processor", processor);
		Preconditions2.checkNotNull("workTaskExecutor", taskExecutor);
		this.first = processor;
		this.second = taskExecutor;
	}

	/**
	 * Kind 10: readIndexBlock caches decoded index blocks in first and reads misses from the
	 * channel in second.
	 */
	public DispatchHolder(FileChannel fileChannel) {
		kind = 10;
		second = fileChannel;
		first = new LruCache(64);
	}

	/**
	 * Kind 2: every drawing method renders onto the canvas in first; the paint in second draws
	 * bitmaps with anti-aliasing and bitmap filtering.
	 */
	public DispatchHolder(Canvas canvas) {
		kind = 2;
		Paint paint = new Paint();
		second = paint;
		Paint paint2 = new Paint();
		new Matrix();
		first = canvas;
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		paint2.setAntiAlias(true);
		paint2.setFilterBitmap(true);
	}

	/**
	 * Kind 16: the fresh Object serves only as the monitor for getWorkSpec, removeWork and
	 * containsWork.
	 */
	public DispatchHolder(ActionProviderHost actionProviderHost) {
		kind = 16;
		this.first = actionProviderHost;
		this.second = new Object();
	}

	/**
	 * Kind 17: the ChildSearch in second is reused and overwritten on each visibility check.
	 */
	public DispatchHolder(LayoutManagerHelper layoutManagerHelper) {
		kind = 17;
		this.first = layoutManagerHelper;
		ChildSearch childSearch = new ChildSearch();
		childSearch.preferred = 0;
		this.second = childSearch;
	}

	/**
	 * Kind 8: the sink and byte source both come from the transport's settings factories;
	 * getTransport and asByteSource return them.
	 */
	public DispatchHolder(RequestBuilder requestBuilder) {
		kind = 8;
		TransportHolder transportHolder = (TransportHolder) requestBuilder.holder;
		first = new SinkImpl(requestBuilder, transportHolder.settings().sinkFactory(), -1L, true);
		second = new ByteSourceImpl(requestBuilder, transportHolder.settings().sourceFactory(), -1L, true);
	}

	/**
	 * Kind 11: starts an empty LinkedList beside the queue source.
	 */
	public DispatchHolder(QueueSource queueSource) {
		kind = 11;
		second = queueSource;
		first = new LinkedList<>();
	}

	/**
	 * Only below API 26: resets the clip to the full canvas bounds, because Region.Op.REPLACE
	 * replaces any earlier clip instead of intersecting with it.
	 */
	public void clipCanvas() {
		if (Build.VERSION.SDK_INT < 26) {
			Canvas canvas = (Canvas) this.first;
			canvas.clipRect(0.0f, 0.0f, canvas.getWidth(), ((Canvas) this.first).getHeight(), Region.Op.REPLACE);
		}
	}

	public void drawBitmapWithPaint(ImageHandle imageHandle, MatrixHolder matrixHolder) {
		((Paint) second).getAlpha();
		((Canvas) first).drawBitmap(((BitmapImage) imageHandle).bitmap, (Matrix) matrixHolder.matrix, (Paint) second);
	}

	/**
	 * Fully transparent styles are skipped, since they would draw nothing.
	 */
	public void drawCircle2(int i, int i2, int i3, DrawStyle drawStyle) {
		if (drawStyle.isTransparent()) {
			return;
		}
		((Canvas) first).drawCircle(i, i2, i3, drawStyle.paint);
	}

	/**
	 * A color whose top alpha byte is zero clears the pixels; any other alpha blends over them.
	 * For example, 0x00FF0000 shifts to 0 and clears, while 0x80FF0000 shifts to -128 because of
	 * sign extension, so it uses SRC_OVER.
	 */
	public void drawColor2(int i) {
		((Canvas) first).drawColor(i, (i >> 24) == 0 ? PorterDuff.Mode.CLEAR : PorterDuff.Mode.SRC_OVER);
	}

	public void drawLine2(int i, int i2, int i3, int i4, DrawStyle drawStyle) {
		if (drawStyle.isTransparent()) {
			return;
		}
		((Canvas) first).drawLine(i, i2, i3, i4, drawStyle.paint);
	}

	/**
	 * Canvas.drawLines needs four floats per segment, so the first pass counts floats and the
	 * second fills them; a polyline of n points gives n-1 segments, e.g. 3 points give 8 floats.
	 * Both passes must apply the same corner rounding, or the counts would not match. Polylines
	 * with fewer than two points are skipped, and a radius of 0 disables rounding.
	 */
	public void drawLines2(Point[][] pointArr, float f, DrawStyle drawStyle) {
		if (drawStyle.isTransparent()) {
			return;
		}
		int i = 0;
		for (Point[] pointArr2 : pointArr) {
			if (f != 0.0f) {
				pointArr2 = PathUtils.roundCorners(pointArr2, f);
			}
			if (pointArr2.length >= 2) {
				i += (pointArr2.length - 1) * 4;
			}
		}
		float[] fArr = new float[i];
		int i2 = 0;
		for (Point[] pointArr3 : pointArr) {
			if (f != 0.0f) {
				pointArr3 = PathUtils.roundCorners(pointArr3, f);
			}
			if (pointArr3.length >= 2) {
				fArr[i2] = (float) pointArr3[0].x;
				fArr[i2 + 1] = (float) pointArr3[0].y;
				fArr[i2 + 2] = (float) pointArr3[1].x;
				fArr[i2 + 3] = (float) pointArr3[1].y;
				i2 += 4;
				int i3 = 1;
				// each further segment starts at the end of the previous one
				while (i3 < pointArr3.length - 1) {
					// Indexes i2-2 and i2-1 hold the end point just written, which becomes this
					// segment's start.
					fArr[i2] = fArr[i2 - 2];
					fArr[i2 + 1] = fArr[i2 - 1];
					int i4 = i3 + 1;
					fArr[i2 + 2] = (float) pointArr3[i4].x;
					fArr[i2 + 3] = (float) pointArr3[i4].y;
					i2 += 4;
					i3 = i4;
				}
			}
		}
		((Canvas) first).drawLines(fArr, drawStyle.paint);
	}

	/**
	 * Null, blank or invisible text draws nothing.
	 */
	public void drawText3(String str, int i, int i2, DrawStyle drawStyle) {
		if (str == null || str.trim().isEmpty() || drawStyle.isTransparent()) {
			return;
		}
		((Canvas) first).drawText(str, i, i2, drawStyle.paint);
	}

	/**
	 * Mode 0 sets the start calendar (first) and mode 1 sets the end calendar (second);
	 * monthsBetween reads both. Any other mode changes nothing and refreshes nothing.
	 */
	public void dispatchSchedule(int i, Calendar calendar, Refreshable... refreshableArr) {
		if (i == 0) {
			first = calendar;
			releaseAll(refreshableArr);
		} else if (i != 1) {
		} else {
			second = calendar;
			releaseAll(refreshableArr);
		}
	}

	/**
	 * Walks child indexes from i toward i2, excluding i2, stepping by +1 or -1. A child matching
	 * the i3 criterion is returned at once; a child matching i4 is only remembered, and later
	 * matches replace earlier ones. A zero criterion is skipped. The result is null when nothing
	 * matches or when i equals i2.
	 */
	public View findViewByDirection(int i, int i2, int i3, int i4) {
		ChildSearch childSearch = (ChildSearch) second;
		LayoutManagerHelper layoutManagerHelper = (LayoutManagerHelper) first;
		int startBound = layoutManagerHelper.getStartBound();
		int endBound = layoutManagerHelper.getEndBound();
		int i5 = i2 > i ? 1 : -1;
		View view = null;
		while (i != i2) {
			View childAt = layoutManagerHelper.getChildAt(i);
			int viewStart = layoutManagerHelper.getViewStart(childAt);
			int viewEnd = layoutManagerHelper.getViewEnd(childAt);
			childSearch.boundsStart = startBound;
			childSearch.boundsEnd = endBound;
			childSearch.viewStart = viewStart;
			childSearch.viewEnd = viewEnd;
			if (i3 != 0) {
				childSearch.preferred = i3;
				if (childSearch.matches()) {
					return childAt;
				}
			}
			if (i4 != 0) {
				childSearch.preferred = i4;
				if (childSearch.matches()) {
					view = childAt;
				}
			}
			i += i5;
		}
		return view;
	}

	@Override
	public NetworkResponse performRequest(Request request) {
		try {
			Comparator comparator = String.CASE_INSENSITIVE_ORDER;
			// Start time used to compute the request lifetime for the slow-request log.
			long elapsedRealtime = SystemClock.elapsedRealtime();
			while (true) {
				IOException e;
				byte[] toByteArray;
				HttpResponse httpResponse;
				afterResponse: {
					beforeBody: {
						try {
							CacheEntry cacheEntry = request.getCacheEntry();
							Map createConditionalHeaders;
							// Without a cache entry no conditional headers are sent. An ETag
							// becomes If-None-Match, and a last-modified time becomes If-Modified-Since
							// as an HTTP date in GMT, formatted with the US locale.
							if (cacheEntry == null) {
								createConditionalHeaders = Collections.EMPTY_MAP;
							} else {
								HashMap conditionalHeaders = new HashMap<>();
								String str2 = cacheEntry.etag;
								if (str2 != null) {
									conditionalHeaders.put("If-None-Match", str2);
								}
								long j = cacheEntry.lastModified;
								if (j > 0L) {
									Locale locale = Locale.US;
									DateFormat simpleDateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", locale);
									simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
									conditionalHeaders.put("If-Modified-Since", simpleDateFormat.format(new Date(j)));
								}
								createConditionalHeaders = conditionalHeaders;
							}
							((HttpStack) first).getClass();
							httpResponse = HttpStack.executeRequest(request, createConditionalHeaders);
						} catch (IOException e2) {
							e = e2;
							httpResponse = null;
							break beforeBody;
						}
						int statusCode;
						List unmodifiableList;
						try {
							statusCode = httpResponse.statusCode;
							unmodifiableList = Collections.unmodifiableList(httpResponse.headers);
							// On 304 Not Modified the body comes from the cache entry, and
							// notModified is flagged true; without a cache entry the body is null.
							if (statusCode == 304) {
								SystemClock.elapsedRealtime();
								CacheEntry cacheEntry2 = request.getCacheEntry();
								NetworkResponse notModified;
								if (cacheEntry2 == null) {
									notModified = new NetworkResponse(304, null, true, unmodifiableList);
								} else {
									// merge cached headers that the 304 response did not repeat
									TreeSet treeSet = new TreeSet<>(comparator);
									// Names are compared case-insensitively, so a cached "etag"
									// header is dropped when the 304 sent "ETag".
									if (!unmodifiableList.isEmpty()) {
										for (Header header : (List<Header>) unmodifiableList) {
											treeSet.add(header.name);
										}
									}
									ArrayList arrayList2 = new ArrayList<>(unmodifiableList);
									List list = cacheEntry2.allHeaders;
									if (list != null) {
										if (!list.isEmpty()) {
											for (Header header : (List<Header>) cacheEntry2.allHeaders) {
												if (!treeSet.contains(header.name)) {
													arrayList2.add(header);
												}
											}
										}
									} else if (!cacheEntry2.responseHeaders.isEmpty()) {
										for (Map.Entry entry : (Set<Map.Entry>) cacheEntry2.responseHeaders.entrySet()) {
											if (!treeSet.contains(entry.getKey())) {
												String key = (String) entry.getKey();
												String value = (String) entry.getValue();
												arrayList2.add(new Header(key, value));
											}
										}
									}
									byte[] data = cacheEntry2.data;
									notModified = new NetworkResponse(304, data, true, arrayList2);
								}
								return notModified;
							}
							// A response without a body stream yields an empty byte array rather
							// than null.
							InputStream inputStream = (InputStream) httpResponse.content;
							if (inputStream == null) {
								inputStream = null;
							}
							if (inputStream != null) {
								int contentLength = httpResponse.contentLength;
								ByteArrayPool byteArrayPool = (ByteArrayPool) second;
								// The body is copied through a pooled 1024-byte buffer. The
								// finally block closes the stream, returns the buffer and closes
								// the output even when a read fails; a failure to close is only
								// logged.
								PooledByteArrayStream byteArrayOutputStream = new PooledByteArrayStream(byteArrayPool, contentLength);
								byte[] buf = null;
								try {
									buf = byteArrayPool.getBuf(1024);
									while (true) {
										int read = inputStream.read(buf);
										if (read == -1) {
											break;
										}
										byteArrayOutputStream.write(buf, 0, read);
									}
									toByteArray = byteArrayOutputStream.toByteArray();
								} finally {
									try {
										inputStream.close();
									} catch (IOException e2) {
										Logger.log("Error occurred when closing InputStream");
									}
									byteArrayPool.returnBuf(buf);
									byteArrayOutputStream.close();
								}
							} else {
								toByteArray = new byte[0];
							}
						} catch (IOException e2) {
							e = e2;
							break beforeBody;
						}
						try {
							long elapsedRealtime2 = SystemClock.elapsedRealtime() - elapsedRealtime;
							// Logs when debugging is on or the request took longer than 3000 ms.
							if (Logger.debugEnabled || elapsedRealtime2 > 3000L) {
								Logger.debug("HTTP response for request=<%s> [lifetime=%d], [size=%s], [rc=%d], [retryCount=%s]", request, elapsedRealtime2, toByteArray != null ? Integer.valueOf(toByteArray.length) : "null", statusCode, request.getRetryPolicy().retryCount);
							}
							// A non-2xx status becomes an IOException that leaves through
							// afterResponse with the body still set, which later marks that the
							// server did answer.
							if (statusCode < 200 || statusCode > 299) {
								throw new IOException();
							}
							SystemClock.elapsedRealtime();
							return new NetworkResponse(statusCode, toByteArray, false, unmodifiableList);
						} catch (IOException e2) {
							e = e2;
							break afterResponse;
						}
					}
					// Reached only when sending or reading failed, so there is no body.
					toByteArray = null;
				}
				RetryException retryError;
				String str3;
				// A socket timeout is retryable and tagged "socket"; a malformed URL aborts with a
				// RuntimeException; a failure before any response throws NoConnectionError.
				if (e instanceof SocketTimeoutException) {
					retryError = new RetryableError();
					str3 = "socket";
				} else {
					if (e instanceof MalformedURLException) {
						String badUrl = "Bad URL ".concat(String.valueOf(request.getUrl()));
						throw new RuntimeException(badUrl, e);
					}
					if (httpResponse == null) {
						throw new NoConnectionError(e);
					}
					int statusCode = httpResponse.statusCode;
					Logger.warn("Unexpected response code %d for %s", statusCode, request.getUrl());
					// A response with a body: 401 or 403 may be retried as an auth error, other
					// 4xx codes throw ClientError, and remaining codes such as 500 throw
					// RetryableError at once without consulting the retry policy. A response with
					// no body is retried as "network".
					if (toByteArray != null) {
						List headerList = Collections.unmodifiableList(httpResponse.headers);
						SystemClock.elapsedRealtime();
						if (headerList != null) {
							if (headerList.isEmpty()) {
								Map headerMap = Collections.EMPTY_MAP;
							} else {
								TreeMap headerMap = new TreeMap<>(comparator);
								for (Header header2 : (List<Header>) headerList) {
									headerMap.put(header2.name, header2.value);
								}
							}
						}
						if (headerList != null) {
							Collections.unmodifiableList(headerList);
						}
						if (statusCode != 401 && statusCode != 403) {
							if (statusCode >= 400 && statusCode <= 499) {
								throw new ClientError();
							}
							throw new RetryableError();
						}
						retryError = new AuthError();
						str3 = "auth";
					} else {
						retryError = new RetryableError();
						str3 = "network";
					}
				}
				RetryPolicy retryPolicy = request.getRetryPolicy();
				int timeoutMs = request.getTimeoutMs();
				try {
					// Each failure increments the count and doubles the policy timeout, e.g. 2500
					// ms becomes 5000 ms; the first failure (count 1) retries, and the second
					// (count 2) throws the classified error. The marker shows the timeout read
					// before this update.
					int retryCount = ++retryPolicy.retryCount;
					int currentTimeout = retryPolicy.timeoutMs;
					retryPolicy.timeoutMs = currentTimeout + (int) (float) currentTimeout;
					if (retryCount > 1) {
						throw retryError;
					}
				} catch (RetryException e3) {
					request.addMarker(str3 + "-timeout-giveup [timeout=" + timeoutMs + "]");
					throw e3;
				}
				request.addMarker(str3 + "-retry [timeout=" + timeoutMs + "]");
			}
		} catch (Throwable undeclared) {
			// Checked exceptions from the body leave unchanged, without being wrapped.
			throw sneakyThrow(undeclared);
		}
	}

	@Override
	public void forwardEvent(Object type) {
		((ValueCallback) first).onResult(type);
	}

	@Override
	public Object get() {
		switch (kind) {
		case 12:
			Context context = (Context) ((VehicleDialogHolder) first).payload;
			Object dependency = ((Handler2) second).get();
			return new ContextService(context, (ServiceDependency) dependency);
		default:
			ReentrantLock reentrantLock = (ReentrantLock) second;
			try {
				reentrantLock.lock();
				return first;
			} finally {
				reentrantLock.unlock();
			}
		}
	}

	@Override
	public PendingResult fetchResult() {
		PendingResult fetch = ((RemoteSource) first).fetch();
		ActionProviderHost actionProviderHost = new ActionProviderHost(27, this);
		if (fetch == null) {
			throw new NullPointerException();
		}
		ThreadPool threadPoolExecutor = ExecutorsHolder.executor;
		PendingResult decoratedCallback = new PendingResult();
		ForwardingTask forwardingCallbackTask = new ForwardingTask(threadPoolExecutor, actionProviderHost, decoratedCallback, 1);
		fetch.queue.enqueue(forwardingCallbackTask);
		fetch.drain();
		return decoratedCallback;
	}

	/**
	 * The id must be non-null; the lookup runs under the kind-16 monitor, as do removeWork and
	 * containsWork.
	 */
	public WorkId getWorkSpec(WorkGenerationalId payload) {
		WorkId lookup;
		Preconditions2.checkNotNull("id", payload);
		synchronized (second) {
			lookup = ((ActionProviderHost) first).lookup(payload);
		}
		return lookup;
	}

	/**
	 * Reads one 5-byte big-endian entry from an index of 128 entries per 640-byte block, caching
	 * whole blocks. For j = 300: block 2 starts at startOffset + 1280, and the entry starts at
	 * byte (300 % 128) * 5 = 220. The last block is cut short at endOffset. Block numbers must be
	 * below blockCount.
	 */
	public long readIndexBlock(SubFile subFile, long j) throws IOException {
		if (j >= subFile.blockCount) {
			throw new IOException(ProtoUtil.concat("invalid block number: ", j));
		}
		// 128 entries of 5 bytes per cached block
		long j3 = j / 128;
		BlockKey blockKey = new BlockKey(subFile, j3);
		byte[] bArr = (byte[]) ((LruCache) first).get(blockKey);
		if (bArr == null) {
			long j4 = (j3 * 640) + subFile.startOffset;
			int min = Math.min(640, (int) (subFile.endOffset - j4));
			byte[] bArr2 = new byte[min];
			ByteBuffer wrap = ByteBuffer.wrap(bArr2, 0, min);
			// Position and read must not interleave with other readers of the shared channel; a
			// short read is an error rather than a partial block.
			synchronized (second) {
				((FileChannel) second).position(j4);
				if (((FileChannel) second).read(wrap) != min) {
					throw new IOException("could not read index block with size: " + min);
				}
			}
			((LruCache) first).put(blockKey, bArr2);
			bArr = bArr2;
		}
		int i = (int) ((j % 128) * 5);
		// Combines five unsigned bytes into a 40-bit value, most significant first.
		return (bArr[i] & 0xffL) << 32 | (bArr[i + 1] & 0xffL) << 24 | (bArr[i + 2] & 0xffL) << 16 | (bArr[i + 3] & 0xffL) << 8 | 0xffL & bArr[i + 4];
	}

	/**
	 * False when the preference has never been set.
	 */
	public boolean isFixedLocationEnabled() {
		ChartHolder chartHolder = (ChartHolder) first;
		String str = "locationsupplier.".concat("useFixedLocation");
		return chartHolder.prefs.getBoolean(str, false);
	}

	/**
	 * Same bounds setup as findViewByDirection, but with a fixed criterion, returning whether the
	 * view matches it.
	 */
	public boolean isViewVisible(View view) {
		ChildSearch childSearch = (ChildSearch) second;
		LayoutManagerHelper layoutManagerHelper = (LayoutManagerHelper) first;
		int startBound = layoutManagerHelper.getStartBound();
		int endBound = layoutManagerHelper.getEndBound();
		int viewStart = layoutManagerHelper.getViewStart(view);
		int viewEnd = layoutManagerHelper.getViewEnd(view);
		childSearch.boundsStart = startBound;
		childSearch.boundsEnd = endBound;
		childSearch.viewStart = viewStart;
		childSearch.viewEnd = viewEnd;
		childSearch.preferred = 24579;
		return childSearch.matches();
	}

	/**
	 * Uses whole months from YEAR and MONTH, ignoring days; the result is at least 1. Jan 2023 to
	 * Mar 2024 gives 12 + 2 = 14, and the same month gives 0, which is raised to 1.
	 */
	public int monthsBetween() {
		int i = (((Calendar) second).get(1) - ((Calendar) first).get(1)) * 12;
		return Math.max(((Calendar) second).get(2) + i - ((Calendar) first).get(2), 1);
	}

	/**
	 * If the remote service has died, DeadObjectException is reported as a connection error
	 * instead of a connection.
	 */
	public void onBindConnected(Bundle bundle) {
		try {
			((VideoViewHolder) first).onConnected((RemoteService) ((ServiceBinder) ((ServiceConnectionHolder) second).binder).getService());
		} catch (DeadObjectException e) {
			((VideoViewHolder) first).onConnectionError(e);
		}
	}

	/**
	 * The error is delivered while holding the ad loader's queue lock.
	 */
	public void onConnectionFailed(ConnectionFailedInfo connectionFailedInfo) {
		synchronized (((AdLoader) second).queue) {
			((ErrorReceiver) first).deliverError(new RuntimeException("Connection failed."));
		}
	}

	/**
	 * Forwards the destroy to the framework callback, cancels any pending hide, fades the menu
	 * view to alpha 0 with a listener that runs when the fade ends, clears the active menu,
	 * requests new insets, and finishes the panel.
	 */
	public void onDestroyActionMode2(androidx.appcompat.view.ActionMode actionModeCompat) {
		BindingTask bindingTask = (BindingTask) first;
		((ActionMode.Callback) bindingTask.target).onDestroyActionMode(bindingTask.wrap(actionModeCompat));
		PopupPanel popupPanel = (PopupPanel) second;
		if (popupPanel.hasHide != null) {
			popupPanel.window.getDecorView().removeCallbacks(popupPanel.hideAction);
		}
		if (popupPanel.menuView != null) {
			ViewAnimatorHelper viewAnimatorHelper = popupPanel.animation;
			if (viewAnimatorHelper != null) {
				viewAnimatorHelper.cancelAnimation();
			}
			ViewAnimatorHelper animate = ViewCompat.animate(popupPanel.menuView);
			animate.setAlpha(0.0f);
			popupPanel.animation = animate;
			animate.setListener2(new VisibilityAction(2, this));
		}
		popupPanel.activeMenu = null;
		ViewGroup panelGroup = popupPanel.panelGroup;
		androidx.core.view.ViewCompat.requestApplyInsets(panelGroup);
		popupPanel.finish();
	}

	/**
	 * The throwable is ignored; every error is reported as a timeout.
	 */
	@Override
	public void onError(Throwable th) {
		((TaskCallbackHolder) second).onTimeout();
	}

	@Override
	public void onFailure(AdError e) {
		switch (kind) {
		case 25:
			try {
				String canonicalName = ((NativeAdHolder) second).adapter.getClass().getCanonicalName();
				int code = e.getCode();
				String message = e.getMessage();
				String domain = e.getDomain();
				StringBuilder sb = new StringBuilder(String.valueOf(canonicalName).length() + 41 + String.valueOf(code).length() + 17 + String.valueOf(message).length() + 16 + String.valueOf(domain).length());
				sb.append(canonicalName);
				sb.append("failed to load mediation ad: ErrorCode = ");
				sb.append(code);
				sb.append(". ErrorMessage = ");
				sb.append(message);
				sb.append(". ErrorDomain = ");
				sb.append(domain);
				zzo.zzd(sb.toString());
				RemoteAdListener remoteAdListener = (RemoteAdListener) first;
				remoteAdListener.setAdInfo(e.zza());
				remoteAdListener.onLoadError(e.getCode(), e.getMessage());
				remoteAdListener.onErrorCode(e.getCode());
			} catch (RemoteException e2) {
				zzo.zzg("", e2);
			}
			break;
		default:
			try {
				((BannerListener) first).onFailure(e.zza());
			} catch (RemoteException e3) {
				zzo.zzg("", e3);
			}
			break;
		}
	}

	@Override
	public void onFailure(String str) {
		onFailure(new AdError(0, str, "undefined"));
	}

	/**
	 * Each framework menu is wrapped once and cached, so repeated prepares pass the same wrapper
	 * to the callback.
	 */
	public boolean onPrepareActionMode(androidx.appcompat.view.ActionMode actionModeCompat, Menu menu) {
		ViewGroup panelGroup = ((PopupPanel) second).panelGroup;
		androidx.core.view.ViewCompat.requestApplyInsets(panelGroup);
		BindingTask bindingTask = (BindingTask) first;
		ActionMode.Callback callback = (ActionMode.Callback) bindingTask.target;
		androidx.appcompat.view.SupportActionModeWrapper actionModeWrapper = bindingTask.wrap(actionModeCompat);
		MenuCache menuCache = (MenuCache) bindingTask.menuCache;
		Menu wrappedMenu = (Menu) menuCache.get(menu);
		if (wrappedMenu == null) {
			wrappedMenu = new androidx.appcompat.view.menu.MenuWrapperICS((Context) bindingTask.context, (androidx.core.internal.view.SupportMenu) menu);
			menuCache.put(menu, wrappedMenu);
		}
		return callback.onPrepareActionMode(actionModeWrapper, wrappedMenu);
	}

	@Override
	public Object onSuccess(Object obj) {
		switch (kind) {
		case 25:
			RemoteAdListener remoteAdListener = (RemoteAdListener) first;
			UnifiedNativeAdMapper unifiedNativeAdMapper = (UnifiedNativeAdMapper) obj;
			try {
				((NativeAdHolder) second).nativeMapper = unifiedNativeAdMapper;
				remoteAdListener.onNativeLoaded();
			} catch (RemoteException e) {
				zzo.zzg("", e);
			}
			return new VehicleDialogHolder(18, remoteAdListener);
		default:
			BannerListener bannerListener = (BannerListener) first;
			MediationBannerAd mediationBannerAd = (MediationBannerAd) obj;
			PurchaseParams purchaseParams = null;
			if (mediationBannerAd == null) {
				zzo.zzi("Adapter incorrectly returned a null ad. The onFailure() callback should be called if an adapter fails to load an ad.");
				try {
					bannerListener.onError("Adapter returned null.");
				} catch (RemoteException e2) {
					zzo.zzg("", e2);
				}
			} else {
				try {
					bannerListener.onAdView(new ObjectWrapper(mediationBannerAd.getView()));
				} catch (RemoteException e3) {
					zzo.zzg("", e3);
				}
				purchaseParams = new PurchaseParams(16, (RemoteAdListener) second);
			}
			return purchaseParams;
		}
	}

	/**
	 * The capacity is the 23-character prefix plus the digits of the cause.
	 */
	public void onSuspended(int i) {
		int length = String.valueOf(i).length() + 23;
		String message = ProtoUtil.appendTo(i, "onConnectionSuspended: ", new StringBuilder(length));
		((VideoViewHolder) first).onConnectionError(new RuntimeException(message));
	}

	/**
	 * Shares this instance's monitor with setContext.
	 */
	public synchronized Activity peekActivity() {
		return (ActivityRef) first;
	}

	public synchronized void setContext(Context context) {
		second = context;
	}

	/**
	 * Writes the value that get returns for non-12 kinds, under the same lock.
	 */
	public void setLocked(Object obj) {
		ReentrantLock reentrantLock = (ReentrantLock) second;
		try {
			reentrantLock.lock();
			first = obj;
		} finally {
			reentrantLock.unlock();
		}
	}

	/**
	 * The title is bold across its whole length (StyleSpan 1, flag 33 exclusive at both ends); a
	 * null title shows "?", and a subtitle is added on a new line only when it is non-empty.
	 */
	public void setTitleAndSubtitle(String str, String str2) {
		SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
		if (str == null) {
			str = "?";
		}
		SpannableString spannableString = new SpannableString(str);
		spannableString.setSpan(new StyleSpan(1), 0, str.length(), 33);
		SpannableStringBuilder append = spannableStringBuilder.append((CharSequence) spannableString);
		if (str2 != null && str2.length() > 0) {
			append.append((CharSequence) "\n").append((CharSequence) str2);
		}
		((ThemedTextView) first).setText(append);
	}

	public void startGarbageCollector() {
		// getAndSet makes sure only one caller starts the thread, even when callers race.
		if (((AtomicBoolean) first).getAndSet(true)) {
			return;
		}
		Thread thread = new Thread(new ScrollRunnable(9, this));
		thread.setName("GarbageCollector");
		// Priority 1 is the lowest thread priority.
		thread.setPriority(1);
		thread.start();
	}

	/**
	 * The work id must be non-null; the start runs on the executor's serial executor, and i is
	 * passed to the runnable unchanged.
	 */
	public void startWork(WorkId workId, int i) {
		Preconditions2.checkNotNull("workSpecId", workId);
		TaskExecutor taskExecutor = (TaskExecutor) second;
		StartWorkRunnable startWorkRunnable = new StartWorkRunnable((Processor) first, workId, false, i);
		((SerialExecutor) ((BindingTask) taskExecutor).target).execute(startWorkRunnable);
	}

	public WorkId removeWork(WorkGenerationalId payload) {
		WorkId remove;
		synchronized (second) {
			remove = ((ActionProviderHost) first).remove(payload);
		}
		return remove;
	}

	/**
	 * Kind 8 accessor for the sink built in the constructor.
	 */
	public Sink getTransport() {
		return (SinkImpl) first;
	}

	public boolean containsWork(WorkGenerationalId payload) {
		boolean containsKey;
		synchronized (second) {
			containsKey = ((ActionProviderHost) first).workMap.containsKey(payload);
		}
		return containsKey;
	}

	/**
	 * Starts from saved state not yet consumed, then adds each provider's current bundle, so
	 * providers overwrite restored entries with the same key. Providers are read under the store's
	 * lock, and nothing is written when the result is empty.
	 */
	public void saveState(Bundle bundle) {
		SavedStateStore listHolder = (SavedStateStore) first;
		Bundle bundleOf = FeatureFlags.bundleOf(Arrays.copyOf(new StateItem[0], 0));
		Bundle bundle2 = (Bundle) listHolder.savedState;
		if (bundle2 != null) {
			bundleOf.putAll(bundle2);
		}
		synchronized (listHolder.lock) {
			for (Map.Entry entry : (Set<Map.Entry>) ((LinkedHashMap) listHolder.providers).entrySet()) {
				String str = (String) entry.getKey();
				Bundle saveState = ((androidx.savedstate.SavedStateRegistry.SavedStateProvider) entry.getValue()).saveState();
				Preconditions2.checkNotNull("key", str);
				bundleOf.putBundle(str, saveState);
			}
		}
		if (!bundleOf.isEmpty()) {
			bundle.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", bundleOf);
		}
	}

	/**
	 * Must run before the owner reaches STARTED and only once; a bundle without the key leaves the
	 * saved state null.
	 */
	public void restoreState(Bundle bundle) {
		SavedStateStore listHolder = (SavedStateStore) first;
		StateOwner stateOwner = (LifecycleOwnerImpl) listHolder.owner;
		if (!listHolder.attached) {
			listHolder.attach();
		}
		if (((androidx.lifecycle.Lifecycle.State) stateOwner.getLifecycle().currentState).compareTo(androidx.lifecycle.Lifecycle.State.STARTED) >= 0) {
			StringBuilder sb = new StringBuilder("performRestore cannot be called when owner is ");
			sb.append((androidx.lifecycle.Lifecycle.State) stateOwner.getLifecycle().currentState);
			throw new IllegalStateException(sb.toString());
		} else if (listHolder.restored) {
			throw new IllegalStateException("SavedStateRegistry was already restored.");
		} else {
			listHolder.savedState = (bundle == null || !bundle.containsKey("androidx.lifecycle.BundlableSavedStateRegistry.key")) ? null : bundle.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key");
			listHolder.restored = true;
		}
	}

	/**
	 * Kind 8 accessor for the byte source built in the constructor.
	 */
	public ByteSource asByteSource() {
		return (ByteSourceImpl) second;
	}

	public void updateLocation(LocationState locationState) {
		// Fixed coordinates come from preferences, falling back to the given defaults.
		Location latLngLocation = new LatLngLocation(((ChartHolder) first).getDouble("locationsupplier.".concat("fixedLongitude"), 13.377778d), ((ChartHolder) first).getDouble("locationsupplier.".concat("fixedLatitude"), 52.516389d));
		locationState.getClass();
		locationState.longitude = latLngLocation.getLongitude();
		locationState.latitude = latLngLocation.getLatitude();
		if (locationState.isEnabled()) {
			locationState.refresh();
		}
		boolean isFixedLocationEnabled = isFixedLocationEnabled();
		// Switches fixed mode only when it actually changed, under the location state's monitor,
		// and refreshes when enabled.
		synchronized (locationState) {
			if (isFixedLocationEnabled != locationState.useFixed.get().booleanValue()) {
				locationState.useFixed.setLocked(isFixedLocationEnabled);
				if (locationState.isEnabled()) {
					locationState.refresh();
				}
			}
		}
		locationState.setAccuracy(getLocationAccuracy());
		long j = ((ChartHolder) first).getLong("locationsupplier.".concat("interval"), -1L);
		// A stored interval of zero or less, including the -1 default, becomes null.
		locationState.setInterval(j > 0 ? Long.valueOf(j) : null);
	}

	/**
	 * An unknown stored name makes valueOf throw, so the default in second is returned.
	 */
	public LocationPriority getLocationAccuracy() {
		try {
			ChartHolder chartHolder = (ChartHolder) first;
			String str = "locationsupplier.".concat("accuracy");
			String name = ((LocationPriority) second).name();
			return LocationPriority.valueOf(chartHolder.prefs.getString(str, name));
		} catch (Exception unused) {
			return (LocationPriority) second;
		}
	}

	/**
	 * Null entries are skipped.
	 */
	public void releaseAll(Refreshable... refreshableArr) {
		for (Refreshable refreshable : refreshableArr) {
			if (refreshable != null) {
				refreshable.refresh();
			}
		}
	}

	/**
	 * Does nothing when no handler was kept.
	 */
	public void postTask(TaskRunner taskRunner) {
		Handler handler = (Handler) first;
		if (handler != null) {
			handler.post(new DelayedPost(9, this, taskRunner));
		}
	}

	public void postSync(SyncTarget syncTarget) {
		synchronized (syncTarget) {
		}
		Handler handler = (Handler) first;
		if (handler != null) {
			// Posts only when a handler exists.
			handler.post(new Task(9, this, syncTarget));
		}
	}

	/**
	 * Result code 0 passes the typeface to the callback; any other code reports a failure with
	 * that code, both on the callback executor.
	 */
	public void onTypefaceResult(TypefaceResult typefaceResult) {
		CallbackExecutor callbackExecutor = (CallbackExecutor) second;
		ActionProviderHost actionProviderHost = (ActionProviderHost) first;
		int resultCode = typefaceResult.resultCode;
		if (resultCode == 0) {
			Typeface typeface = typefaceResult.typeface;
			callbackExecutor.execute(new Task(2, actionProviderHost, typeface));
			return;
		}
		callbackExecutor.execute(new FailureCallbackTask(resultCode, 1, actionProviderHost));
	}

	/**
	 * Must run on the main thread; builds the bridge from a new client context, the main handler
	 * and a new cache.
	 */
	public Object createCache() {
		WebViewContext captureHandlerFuturePair = (WebViewContext) ((ClientFactory) first).get();
		Handler handler = MainHandlerHolder.mainHandler;
		ContextUtils.assertMainThread(handler);
		JsCallback cache = (JsCallback) ((CacheFactory) second).createCache();
		return new JsBridgeWebView(captureHandlerFuturePair, handler, cache);
	}

	// rethrows a checked exception without declaring it
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
