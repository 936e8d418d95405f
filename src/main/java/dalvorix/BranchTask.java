/*
 * Runs one of owner's two consumers with owner.value: branch 0 uses primaryTarget and any other
 * number uses secondaryTarget. The call always returns null.
 */
package dalvorix;

import java.util.concurrent.Callable;

public final class BranchTask implements Callable {

    public final int branch;
    public final DropboxAuthManager owner;

    public BranchTask(DropboxAuthManager owner, int branch) {
        this.branch = branch;
        this.owner = owner;
    }

    @Override
    public Object call() {
        switch (branch) {
            case 0: {
                owner.primaryTarget.accept(owner.value);
                break;
            }
            default: {
                owner.secondaryTarget.accept(owner.value);
                break;
            }
        }
        return null;
    }
}
