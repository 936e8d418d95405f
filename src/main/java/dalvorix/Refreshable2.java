package dalvorix;

public interface Refreshable2 {
    void refresh();

    int getVersion();
}
