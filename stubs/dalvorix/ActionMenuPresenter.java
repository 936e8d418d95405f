package dalvorix;

/** Stand-in for appcompat's ActionMenuPresenter (the renamed appcompat copy is not in the build); only passed around. */
public class ActionMenuPresenter {
}
