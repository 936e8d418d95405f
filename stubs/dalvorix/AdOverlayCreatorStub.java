package dalvorix;

/** Stand-in for the ads SDK's IAdOverlayCreator stub class (the SDK is not in the build); read only to load the class. */
public final class AdOverlayCreatorStub {
    public static int marker;

    private AdOverlayCreatorStub() {
    }
}
