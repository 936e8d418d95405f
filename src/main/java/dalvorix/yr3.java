/*
 * Callback with one method that receives a result of any type.
 */
package dalvorix;

public interface yr3 {
    void onResult(Object o);
}
