package dalvorix;

/**
 * Told the progress of a download, in percent.
 */
public interface DownloadProgressListener extends ProgressListener {
}
