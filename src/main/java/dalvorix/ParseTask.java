/*
 * Callable that runs a DocumentTask over a DocumentSummary's DOM document with the stored Context
 * and returns its result.
 */
package dalvorix;

import android.content.Context;

import java.util.concurrent.Callable;

import org.w3c.dom.Document;

public final class ParseTask implements Callable {
    public final int kind;
    public final Context context;
    public final DocumentSummary source;

    public ParseTask(Context context, DocumentSummary source, int kind) {
        this.kind = kind;
        this.context = context;
        this.source = source;
    }

    @Override
    public final Object call() {
        // Whatever the kind, 0 or any other value, a DocumentTask with third argument 1 is built
        // over the source document and its execute result is returned.
        switch (this.kind) {
            case 0:
                Document document = this.source.document;
                Context context = this.context;
                return new DocumentTask(context, document, 1).execute();
            default:
                Document document2 = this.source.document;
                Context context2 = this.context;
                return new DocumentTask(context2, document2, 1).execute();
        }
    }
}
