/*
 * Keeps a single-thread scheduled executor only while the owner is resumed. onResume creates one
 * if none exists, and onPause shuts it down and clears the field, so the next resume gets a fresh
 * executor.
 */
package at.mivania.util.job;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class LifecycleTimer implements DefaultLifecycleObserver {


    public ScheduledExecutorService executor;


    @Override
    public void onResume(LifecycleOwner owner) {

        if (executor == null) {

            executor = Executors.newSingleThreadScheduledExecutor();
        }
    }


    @Override
    public void onCreate(LifecycleOwner owner) { }


    @Override
    public void onStart(LifecycleOwner owner) { }


    @Override
    public void onPause(LifecycleOwner owner) {

        if(executor != null) {

            // shutdownNow interrupts running work and drops queued and delayed tasks, so anything
            // scheduled before a pause must be scheduled again after the next resume.
            executor.shutdownNow();
            executor = null;
        }
    }


    @Override
    public void onDestroy(LifecycleOwner owner) { }


    @Override
    public void onStop(LifecycleOwner owner) { }
}
