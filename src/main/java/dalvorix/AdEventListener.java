/*
 * Callback interface whose single no-argument method, zzm, is left to implementers.
 */
package dalvorix;

public interface AdEventListener {

	public void zzm();
}
