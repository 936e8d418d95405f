/*
 * Fills a SignalMessage builder with values returned by a reflected call, plus an advertising
 * identifier taken from one of two pending futures. The constructor passes two fixed strings, the
 * builder, the reader and key 113 to the SignalCollector base, and it reads both wait limits from
 * the timeout settings once. writeResult tries the "gs" future first and then the "ai" future,
 * keeping the marker "E" if neither gives a value. It then writes every field while holding the
 * builder's lock.
 */
package dalvorix;

import android.content.Context;
import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class AdvertisingInfoHandler extends SignalCollector {
  public final Context context;
  public final Map futures;
  public final SignalSource source;
  public final long primaryTimeoutMs;
  public final long fallbackTimeoutMs;

  public AdvertisingInfoHandler(SignalBuilder target, SignalReader reader, Map futures, Context context, SignalSource source, TimeoutSettings settings, KeyProvider keyProvider) {
    super("Qx6fKcghp39v3hBS7aGRudr3CfsW9ttl9o6D5CM1a5VL5o9yAVkUDqNE55A7wfv7",
        "6qxWiRkmSAHvWsn5eyCaiO3NHLYSWzojf9rnyQwlvs8=", target, reader, keyProvider.getKey(113));
    this.context = context;
    this.futures = futures;
    this.source = source;
    this.primaryTimeoutMs = settings.getPrimaryTimeout();
    this.fallbackTimeoutMs = settings.getFallbackTimeout();
  }

  @Override
  public final void writeResult(Method reflectMethod, SignalBuilder targetObject) throws IllegalAccessException, InvocationTargetException {
    Method method = reflectMethod;
    SignalBuilder obj = targetObject;

    // The method is invoked with an empty string as receiver, and the context and the source's
    // ordinal as arguments. The code below expects an array of at least six entries, whose types
    // are fixed by the casts further down.
    Object[] args = (Object[]) method.invoke((Object) "", context, this.source.ordinal());

    // "E" marks that no identifier has been found yet, and it is also the value stored when both
    // lookups fail.
    String str = "E";
    try {
      Future future = (ResultFuture) this.futures.get("gs");
      // Below API 31 the future is waited on for up to the primary timeout. From API 31 on it is
      // read only if it is already done, so no time is spent waiting.
      if (future != null && (Build.VERSION.SDK_INT < 31 || future.isDone())) {
        Object obj2 = future.get(this.primaryTimeoutMs, TimeUnit.MILLISECONDS);
        if (obj2 != null) {
          String adId = ((SignalMessage) obj2).getAdId();
          // An id of zero or one character is ignored, which leaves "E" and triggers the fallback.
          if (adId.length() > 1) {
            str = adId;
          }
        }
      }
    } catch (ClassCastException | InterruptedException | ExecutionException | TimeoutException ignored) {
    }

    // Failures in the first lookup are swallowed, so "E" here covers both a missing result and a
    // failed one. The fallback then waits up to the fallback timeout and accepts any non-empty
    // string.
    if (str.equals("E")) {
      try {
        Future future = (ResultFuture) this.futures.get("ai");
        if (future != null) {
          String advertisingIdInfo = (String) future.get(this.fallbackTimeoutMs, TimeUnit.MILLISECONDS);
          if (!XmlUtils.isNullOrEmpty(advertisingIdInfo)) {
            str = advertisingIdInfo;
          }
        }
      } catch (InterruptedException | ExecutionException | ClassCastException | TimeoutException ignored) {
      }
    }

    Boolean flag = (Boolean) args[5];
    // The lock on the builder keeps all the writes together against other code that synchronizes
    // on it. instance is re-read after every ensureMutable call, so each setter acts on the
    // instance that call leaves in place.
    synchronized (obj) {
      long time = ((Long) args[0]).longValue();
      obj.ensureMutable();
      SignalMessage message = (SignalMessage) obj.instance;
      message.setTime(time);
      String firstInfo = (String) args[1];
      obj.ensureMutable();
      message = (SignalMessage) obj.instance;
      message.setInfo(firstInfo);
      String secondInfo = (String) args[2];
      obj.ensureMutable();
      message = (SignalMessage) obj.instance;
      message.setExtraInfo(secondInfo);
      String detail = (String) args[3];
      obj.ensureMutable();
      message = (SignalMessage) obj.instance;
      message.setDetail(detail);
      // Entry 4 holds raw bytes, stored as unpadded text in ByteEncoding's standard alphabet.
      ByteEncoding encoding = ByteEncoding.standard.unpadded();
      byte[] nativeMaps = (byte[]) args[4];
      String encoded = encoding.encode(nativeMaps.length, nativeMaps);
      obj.ensureMutable();
      message = (SignalMessage) obj.instance;
      message.setEncodedData(encoded);
      obj.ensureMutable();
      message = (SignalMessage) obj.instance;
      message.setAdId(str);
      // A null entry 5 leaves the limit flag unset. Otherwise true stores 2 and false stores 1, so
      // Boolean.FALSE gives 1.
      if (flag != null) {
        boolean flagValue = flag.booleanValue();
        obj.ensureMutable();
        message = (SignalMessage) obj.instance;
        message.setLimitFlag((true == flagValue ? 2 : 1));
      }
    }
  }
}
