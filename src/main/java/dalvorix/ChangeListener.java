package dalvorix;

public interface ChangeListener {
    void onChange(ChangeEvent changeEvent);

    void onFinish();
}
