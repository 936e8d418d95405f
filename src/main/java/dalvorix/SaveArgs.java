package dalvorix;

/**
 * A save through the app's own folder chooser: the target, the chooser's title, the progress
 * message, the proposed file name (may be null) and who is told about errors.
 */
public final class SaveArgs<T extends ExportBase> extends PhotoRequest {
    public final T target;
    public final String title;
    public final String fileName;
    public final FileTaskListener listener;

    public SaveArgs(T target, String title, String progressMessage, String fileName, FileTaskListener listener) {
        super(target, progressMessage);
        this.target = target;
        this.title = title;
        this.fileName = fileName;
        this.listener = listener;
    }
}
