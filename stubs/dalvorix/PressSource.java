package dalvorix;

/** Stand-in for the pressable view that TouchHandler's second branch presses on ACTION_UP (not in the repository). */
public interface PressSource {
    void performPress();
}
