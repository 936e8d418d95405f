/*
 * A final ConfigBase type, built empty or from another ConfigBase.
 */
package dalvorix;

public final class ConfigSnapshot extends ConfigBase {

  public ConfigSnapshot() {
  }

  public ConfigSnapshot(final ConfigBase base) {
    super(base);
  }
}
