package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.app.job.JobParameters;
import android.app.job.JobService;

/**
 * Stand-in for Google's datatransport job service (ads telemetry upload). It does no work: a
 * started job ends at once.
 */
public class JobInfoSchedulerService extends JobService {
    /** Read only to load the class. */
    public static int m = 0;

    @Override
    public boolean onStartJob(JobParameters params) {
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
