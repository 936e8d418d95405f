package dalvorix;

/** Stand-in for kotlinx.coroutines.internal.Symbol: a named marker object. */
public final class SentinelToken {
    public final String symbol;
    public final int kind;

    public SentinelToken(String symbol, int kind) {
        this.symbol = symbol;
        this.kind = kind;
    }

    @Override
    public String toString() {
        return "<" + symbol + ">";
    }
}
