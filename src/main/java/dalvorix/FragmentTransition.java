/*
 * Base for transitions on a container view: subclasses implement enter and exit, while
 * startTransition and endTransition only reject a null container unless overridden.
 */
package dalvorix;

import android.view.ViewGroup;

public abstract class FragmentTransition
{
    public boolean finished;
    public boolean started;
    
    public void startTransition(final TransitionState state, final ViewGroup viewGroup) {
        Preconditions2.checkNotNullParameter("container", viewGroup);
    }
    
    public void endTransition(final ViewGroup viewGroup) {
        Preconditions2.checkNotNullParameter("container", viewGroup);
    }
    
    public abstract void enter(final ViewGroup container);
    
    public abstract void exit(final ViewGroup container);
}
