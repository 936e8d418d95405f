package dalvorix;

/** The persistence of a location supplier's last location. */
public interface LocationPreferences
{
}
