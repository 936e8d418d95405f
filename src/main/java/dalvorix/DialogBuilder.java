package dalvorix;

/**
 * Kind 7: a fuel code of a price service and the fuel type it stands for.
 */
public final class DialogBuilder {
    public final Integer code;
    public final int kind;
    public final Object type;

    public DialogBuilder(final int code, final int kind, final Object type) {
        this.code = code;
        this.kind = kind;
        this.type = type;
    }
}
