/*
 * A single Supplier whose type, fixed at construction, picks what get() returns: a constant, a
 * string, a new object, a list or null. Cases that call a constructor build a new object on every
 * call. The cases returning AdFormat.AD_LOADER or a string literal hand back the same value each
 * time.
 */
package dalvorix;

import com.google.android.gms.ads.internal.client.zzbd;
import com.google.android.gms.ads.internal.zzt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public final class ServiceSupplier implements Supplier {
    public final int type;

    public ServiceSupplier(int type) {
        this.type = type;
    }

    @Override
    public final Object get() {
        int type = this.type;
        switch (type) {
            case 0:
                return AdFormat.AD_LOADER;
            case 1:
                return "native";
            case 2:
                // Types 2, 4, 5 and 6 supply null.
                return null;
            case 3:
                return new AdRequestState();
            case 4:
            case 5:
            case 6:
                return null;
            case 7:
                return new KeyRegistryHolder();
            case 8:
                return new AdLoadListener() {};
            case 9:
                return new AdEventListener() {
                    @Override
                    public void zzm() {
                    }
                };
            // Types 10, 23, 26 and the default case all bind AdUnitIds.DEFAULT after a null check.
            // Type 26 and the default differ only in the second AdUnitWorker argument, 0 versus 1.
            case 10: {
                AdUnitId adUnitId = AdUnitIds.DEFAULT;
                Preconditions.checkNotNull(adUnitId);
                return new AdUnitTask(adUnitId);
            }
            // Types 11 to 16 each build an EventCodeSet from three fixed codes. In every set the
            // first two codes are consecutive.
            case 11:
                return new EventCodeSet(
                    11,
                    12,
                    1007
                );
            case 12:
                return new EventCodeSet(
                    19,
                    20,
                    1008
                );
            case 13:
                return new EventCodeSet(
                    13,
                    14,
                    1004
                );
            case 14:
                return new EventCodeSet(
                    1001,
                    1002,
                    1003
                );
            case 15:
                return new EventCodeSet(
                    15,
                    16,
                    1005
                );
            case 16:
                return new EventCodeSet(
                    17,
                    18,
                    1006
                );
            case 17:
                return new Tagged3(
                    AdTaskType.SIGNALS,
                    ""
                );
            case 18:
                return new Tagged3(
                    AdTaskType.PRELOADED_LOADER,
                    "t_load_as"
                );
            case 19:
                return new EventBuffer();
            case 20:
                return new RequestTracker();
            case 21: {
                // zzt.zzc() runs before the UUID is made, and each call yields a new random UUID
                // string.
                zzt.zzc();
                final String id = UUID.randomUUID().toString();
                Preconditions.checkNotNull(id);
                return id;
            }
            case 22:
                return new ResponseParser();
            case 23: {
                AdUnitId adUnitId = AdUnitIds.DEFAULT;
                Preconditions.checkNotNull(adUnitId);
                return new AdUnitLoader(adUnitId);
            }
            case 24:
                return new NativeAdMapper();
            case 25:
                return new SignalStore();
            case 26: {
                AdUnitId adUnitId = AdUnitIds.DEFAULT;
                Preconditions.checkNotNull(adUnitId);
                return new AdUnitWorker(
                    adUnitId,
                    0
                );
            }
            case 27: {
                // Starts empty and is replaced only when the flag's string is non-empty, by
                // splitting it on commas. For example, "a,b" gives ["a", "b"]. A list from
                // Arrays.asList is fixed-size.
                List<String> list = new ArrayList<>();
                BooleanFlag flag = AdIdCache.id;
                if (!((String) zzbd.zzc().a(flag)).isEmpty()) {
                    list = Arrays.asList(((String) zzbd.zzc().a(flag)).split(","));
                }
                Preconditions.checkNotNull(list);
                return list;
            }
            case 28: {
                BooleanFlag flag = AdIdCache.DEFAULT_FLAG;
                return zzbd.zzb().a();
            }
            default: {
                AdUnitId adUnitId = AdUnitIds.DEFAULT;
                Preconditions.checkNotNull(adUnitId);
                return new AdUnitWorker(
                        adUnitId,
                        1
                );
            }
        }
    }

}
