package dalvorix;

/**
 * Keeps the last counted number of owned ad-free purchases.
 */
public final class CountRegistry {

    private static final CountRegistry INSTANCE = new CountRegistry();

    public volatile int count;

    public static CountRegistry getInstance() {
        return INSTANCE;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
