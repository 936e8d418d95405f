/*
 * Kinds of ad event: request, successful load, failed load.
 */
package dalvorix;

public enum AdEventType {
    AD_REQUESTED,
    AD_LOADED,
    AD_LOAD_FAILED;

    AdEventType() {
    }
}
