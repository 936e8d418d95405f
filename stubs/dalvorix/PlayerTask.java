package dalvorix;

/**
 * Stand-in for a media player's pending position task (see StatsReport.accept): the player that
 * owns it.
 */
public final class PlayerTask {
    public TaskOwner owner;
}
