package dalvorix;

/**
 * Stand-in for emoji2's input connection batch edit: only the members the merged classes call.
 */
public interface BatchEditConnection {
    boolean beginBatchEdit();

    boolean endBatchEdit();
}
