package dalvorix;

public class MainMenuFragment extends BaseFragment {
	public NavigationItem home = null;

	public MainMenuFragment() {
		initialize();
	}

	@Override
	public final synchronized Calculator getCalculator() {
		// Built once on first use; synchronized so concurrent callers share one parentless root.
		if(home == null) {
			NavigationItem item = new NavigationItem("Hem");
			item.parent = null;
			home = item;
		}
		return home;
	}
}
