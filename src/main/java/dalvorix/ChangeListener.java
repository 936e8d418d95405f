/*
 * Declares two callbacks: onChange, which receives a LoadedAd, and onFinish, which takes no
 * arguments.
 */
package dalvorix;

public interface ChangeListener {
    void onChange(LoadedAd ad);

    void onFinish();
}
