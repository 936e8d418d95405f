package dalvorix;

/**
 * A load through the app's own file chooser: the target, the chooser's title and who is told
 * about errors.
 */
public final class LoadArgs<T extends ImagePickerTarget> {
    public final T target;
    public final String title;
    public final FileTaskListener listener;

    public LoadArgs(T target, String title, FileTaskListener listener) {
        this.target = target;
        this.title = title;
        this.listener = listener;
    }
}
