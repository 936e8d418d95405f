package dalvorix;

/**
 * The OK action of a dialog form; closes the dialog when the input is accepted.
 */
public interface FormSubmitter {
    void submitForm(Closeable2 dialog);
}
