package dalvorix;

/**
 * Told the progress of a copy, in percent.
 */
public interface ProgressListener {
    void onProgress(double percent);
}
