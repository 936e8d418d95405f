/*
 * A one-method callback that receives an ActivityHost through onResult.
 */
package dalvorix;

public interface ResultListener3 {
    void onResult(ActivityHost activityHost);
}
