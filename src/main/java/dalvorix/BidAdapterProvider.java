/*
 * Supplies AdapterEntry objects that pair an ad adapter with a listener, in one of two modes fixed
 * by the constructor. Mode 0 creates adapters through the factory and memoizes one entry per
 * adapter name in a private HashMap, guarded by this instance's lock. Mode 1 makes a new entry
 * around a bidding adapter on every call; the adapter is created by the factory when the
 * useRtbFactory flag is on, or looked up in a shared BiddingAdapterCache when it is off. In mode 1
 * the result is null when no adapter is found or creation throws RemoteException.
 */
package dalvorix;

import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzbd;
import com.google.android.gms.ads.internal.util.client.zzo;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public final class BidAdapterProvider implements AdapterEntrySource {
   public final int mode;
   public final AdapterFactory factory;
   /**
    * Holds a HashMap of entries in mode 0 and a BiddingAdapterCache in mode 1; createAdapter casts
    * it according to mode.
    */
   public final Object cache;

   public BidAdapterProvider(BiddingAdapterCache adapterCache, AdapterFactory adapterFactory) {
      this.mode = 1;
      this.cache = adapterCache;
      this.factory = adapterFactory;
   }

    public BidAdapterProvider(AdapterFactory factory) {
        this.mode = 0;
        this.cache = new HashMap<>();
        this.factory = factory;
    }

    @Override
    public final AdapterEntry createAdapter(JSONObject params, String adapterName) {
      switch (this.mode) {
          case 0: {
              AdapterEntry result;
              // Holding the lock across lookup and insert means concurrent requests for one name
              // create a single entry, and later callers get that same entry.
              synchronized (this) {
                  HashMap adapters = (HashMap) cache;
                  result = (AdapterEntry) adapters.get(adapterName);
                  if (result == null) {
                      AdapterInstance interstitialAdapter = this.factory.create(params, adapterName);
                      result = new AdapterEntry(interstitialAdapter, new AdapterEventListener(), adapterName);
                      adapters.put(adapterName, result);
                  }
              }
              return result;
          }
          default: {
              AdFlag flag = AdFlags.useRtbFactory;
              // The flag is read on each call, so flipping it switches paths for an existing
              // provider.
              boolean overrideFlag = (Boolean) zzbd.zzc().get(flag);
              AdapterEntry result = null;
              BiddingAdapterInstance rtbAdapter;
              if (overrideFlag) {
                  try {
                      // keeps the RemoteException handler reachable for the compiler
                      if (false) {
                          throw (RemoteException) null;
                      }
                      rtbAdapter = this.factory.createBidding(adapterName);
                  } catch (RemoteException e) {
                      // Creation failure is logged and turned into a null adapter, which makes the
                      // method return null.
                      zzo.zzg("Coundn't create RTB adapter: ", e);
                      rtbAdapter = null;
                  }
              } else {
                  // In this path the shared cache is only read; a name it lacks yields null.
                  ConcurrentHashMap adapters = ((BiddingAdapterCache) this.cache).adapters;
                  if (adapters.containsKey(adapterName)) {
                      rtbAdapter = (BiddingAdapterInstance) adapters.get(adapterName);
                  } else {
                      rtbAdapter = null;
                  }
              }
              // Mode 1 wraps the adapter in a fresh entry and listener on every call and memoizes
              // nothing.
              if (rtbAdapter != null) {
                  BiddingEventListener adapterListener = new BiddingEventListener();
                  result = new AdapterEntry(rtbAdapter, adapterListener, adapterName);
              }
              return result;
          }
      }
    }
}
