package dalvorix;

/**
 * Stand-in for the media player implementation behind a listener: its event dispatcher.
 */
public class PlayerImpl extends PlayerBase {
    public FormatHolder2 eventDispatcher;
}
