/*
 * Implements every callback of p24 as an empty method, so passing it where a p24 is required makes
 * those notifications have no effect.
 */
package dalvorix;

public final class NoOpAdListener implements p24 {

    @Override
    public void o(RewardItemStub rewardItem, String adUnitId, String customData) {
    }

    @Override
    public void X() {
    }

    @Override
    public void k0() {
    }

    @Override
    public void O() {
    }

    @Override
    public void zze() {
    }

    @Override
    public void zzf() {
    }
}
