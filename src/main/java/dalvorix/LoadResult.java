package dalvorix;

/**
 * The same result as TaskResult, under the name some tasks use for onPostExecute.
 */
public class LoadResult extends TaskResult {
    public LoadResult(Object value, Exception error) {
        super(value, error);
    }
}
