/*
 * Lists file write modes; APPEND is the only one declared.
 */
package dalvorix;

public enum FileWriteMode {

    APPEND,
}
