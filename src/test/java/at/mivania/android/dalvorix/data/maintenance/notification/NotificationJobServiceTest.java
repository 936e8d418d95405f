/*
 * Checks the maintenance-reminder job. addDaysReminder stores a reminder whose start lies a given
 * number of days from now. runJob creates NotificationJobService, calls onStartJob with null
 * parameters, waits for the app to settle and returns the notification manager, whose posted
 * notifications the tests count. One more test checks that starting the app leaves a periodic job
 * for this service pending with the scheduler.
 */
package at.mivania.android.dalvorix.data.maintenance.notification;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import at.mivania.android.dalvorix.gui.Screens;
import dalvorix.CursorDateItem;
import dalvorix.FuelDatabase;
import java.util.GregorianCalendar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationJobServiceTest {
    private static void addDaysReminder(final long vehicle, final String name, final int startInDays) throws Exception {
        final GregorianCalendar start = new GregorianCalendar();
        start.add(GregorianCalendar.DAY_OF_MONTH, startInDays);
        // Every other argument is the same in each test, so only the start offset decides the
        // outcome: 2 days posts one notification, 20 days posts none.
        FuelDatabase.THE_INSTANCE.saveMaintenance(new CursorDateItem(vehicle, name, start, 30, true, null, 5.0, 0));
    }

    private static NotificationManager runJob() throws InterruptedException {
        final NotificationJobService service = Robolectric.setupService(NotificationJobService.class);
        service.onStartJob(null);
        // Screens.settle lets work started by the job finish before the notifications are counted.
        Screens.settle();
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void afterTheAppStartedTheReminderJobIsScheduled() {
        final JobScheduler scheduler = (JobScheduler) RuntimeEnvironment.getApplication().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // No test code schedules this job, so finding it under its fixed id shows that the app's
        // start scheduled it.
        final JobInfo job = scheduler.getPendingJob(1192314641);
        assertEquals(NotificationJobService.class.getName(), job.getService().getClassName());
        assertTrue(job.isPeriodic());
    }

    @Test
    public void aDueReminderPostsItsNotification() throws Exception {
        addDaysReminder(Screens.addVehicle("Golf"), "Service", 2);
        final NotificationManager manager = runJob();
        assertEquals(1, shadowOf(manager).size());
        assertEquals("id_rfdb_notifications", shadowOf(manager).getAllNotifications().get(0).getChannelId());
    }

    @Test
    public void aReminderNotYetDuePostsNone() throws Exception {
        addDaysReminder(Screens.addVehicle("Golf"), "Service", 20);
        assertEquals(0, shadowOf(runJob()).size());
    }
}
