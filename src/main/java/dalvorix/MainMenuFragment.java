package dalvorix;

public class MainMenuFragment extends BaseFragment {
	public NamedCalculator home = null;

	public MainMenuFragment() {
		initialize();
	}

	@Override
	public final synchronized Calculator getCalculator() {
		// Built once on first use; synchronized so concurrent callers share one provider.
		if(home == null) {
			NamedCalculator item = new NamedCalculator("Hem");
			item.delegate = null;
			home = item;
		}
		return home;
	}
}
