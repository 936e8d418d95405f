/*
 * A subtype of `BaseCallback` that declares no methods of its own.
 */
package dalvorix;

public interface SettingsSource extends BaseCallback {
}
