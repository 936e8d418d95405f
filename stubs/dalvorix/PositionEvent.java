package dalvorix;

/**
 * Stand-in for the media player's position event, posted to the dispatcher's handler. The player
 * library is not part of this build, so it delivers nothing.
 */
public final class PositionEvent implements Runnable {
    public final FormatHolder2 dispatcher;
    public final long position;

    public PositionEvent(FormatHolder2 dispatcher, long position) {
        this.dispatcher = dispatcher;
        this.position = position;
    }

    @Override
    public void run() {
    }
}
