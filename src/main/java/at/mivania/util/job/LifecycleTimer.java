package at.mivania.util.job;

import dalvorix.LifecycleCallbacks;
import dalvorix.LifecycleSource;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * An executor exists only between resume and pause.
 */
public final class LifecycleTimer implements LifecycleCallbacks {


    public ScheduledExecutorService executor;


    @Override
    public void onResume(LifecycleSource owner) {

        if (executor == null) {

            // Created only if none exists, so repeated resumes never leave two executors.
            executor = Executors.newSingleThreadScheduledExecutor();

            throw null;
        }
    }


    @Override
    public void onCreate(LifecycleSource owner) { }


    @Override
    public void onStart(LifecycleSource owner) { }


    @Override
    public void onPause(LifecycleSource owner) {

        if(executor != null) {

            // Interrupts running work and drops queued tasks; clearing the field lets the next
            // resume start fresh.
            executor.shutdownNow();
            executor = null;
        }
    }


    @Override
    public void onDestroy(LifecycleSource owner) {

        throw null;
    }


    @Override
    public void onStop(LifecycleSource owner) { }
}
