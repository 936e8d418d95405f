/*
 * Telephony display-info listener that maps each override network type to a state number and
 * pushes it to the StateNotifier.
 */
package dalvorix;

import android.telephony.TelephonyCallback;
import android.telephony.TelephonyDisplayInfo;

public final class DisplayInfoCallback
        extends TelephonyCallback
        implements TelephonyCallback.DisplayInfoListener {
    public final StateNotifier owner;

    public DisplayInfoCallback(final StateNotifier owner) {
        this.owner=owner;
    }

    @Override // android.telephony.TelephonyCallback.DisplayInfoListener
    public final void onDisplayInfoChanged(final TelephonyDisplayInfo telephonyDisplayInfo) {
        // State defaults to 5 and becomes 10 only for override types 3 to 5. For example, type 0
        // reports 5 and type 4 reports 10.
        int state=5;
        final int overrideNetworkType=telephonyDisplayInfo.getOverrideNetworkType();
        // override types 3, 4 and 5 are the NR (5G) variants
        int state2;
        if (overrideNetworkType!=3 && overrideNetworkType!=4 && overrideNetworkType!=5) {
            state2=0;
        }
        else {
            state2=1;
        }
        if (state2==1) {
            state = 10;
        }
        this.owner.updateState(state);
    }
}
