/*
 * A fragment that creates one ShellStationProvider named "Shell", with no country regions, on the
 * first call to getCalculator.
 */
package dalvorix;

public final class ShellSessionProvider extends BaseFragment {
	public ShellStationProvider shell = null;

	@Override
	public final synchronized Calculator getCalculator() {
		// Because the method is synchronized, concurrent first calls create and share a single
		// instance.
		if (shell == null) {
			ShellStationProvider stationProvider = new ShellStationProvider(
					"Shell");
			stationProvider.countryRegions = null;
			shell = stationProvider;
		}
		return shell;
	}

	{
		configure(30.1, 3);
	}
}
