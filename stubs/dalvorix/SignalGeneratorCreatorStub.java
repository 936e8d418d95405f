package dalvorix;

/** Stand-in for the ads SDK's ISignalGeneratorCreator stub class (the SDK is not in the build); read only to load the class. */
public final class SignalGeneratorCreatorStub {
    public static int marker;

    private SignalGeneratorCreatorStub() {
    }
}
