package dalvorix;

/** Stand-in for the media player's base class (the player library is not in the build). */
public class PlayerBase {
}
