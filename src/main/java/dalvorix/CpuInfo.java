/*
 * Holds the processor count the Java runtime reports, read once at class load.
 */
package dalvorix;

public abstract class CpuInfo {
    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
}
