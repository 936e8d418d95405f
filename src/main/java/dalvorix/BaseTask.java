/*
 * Abstract TaskNode subclass that adds nothing but passing its name to the parent constructor.
 */
package dalvorix;

public abstract class BaseTask extends TaskNode {
    public BaseTask(String name) {
        super(name);
    }
}
