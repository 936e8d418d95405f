/*
 * Creates executor threads that all share one fixed name and the daemon setting chosen at
 * construction.
 */
package dalvorix;

import java.util.concurrent.ThreadFactory;

public final class DaemonThreadFactory implements ThreadFactory {

    public final boolean daemon;
    public final String namePrefix;

    public DaemonThreadFactory(String name, boolean daemon) {
        this.namePrefix = name;
        this.daemon = daemon;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        // The prefix becomes the whole thread name, with no counter appended.
        Thread thread = new Thread(runnable, this.namePrefix);
        thread.setDaemon(this.daemon);
        return thread;
    }

}
