/*
 * Runs one of three background jobs chosen by the mode given at construction, and reports results
 * as notifications. Mode 0 loads up to two backup configurations, exports the fuel database to XML
 * once and runs one backup task per configuration, waiting for all of them before counting
 * successes. Mode 1 uploads a Dropbox backup, imports the returned document to obtain statistics
 * and posts a Dropbox notification. Any other mode computes a checksum for the installed package
 * version. Notification channels are created at most once per process, guarded by static flags.
 */
package dalvorix;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import at.mivania.android.dalvorix.DalvoRixApp;
import at.mivania.android.dalvorix.R;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;

public final class BackupTask implements Callable
{

	public final Context context;

	public final int mode;

	public BackupTask(final Context context, final int mode)
	{
		this.mode = mode;
		this.context = context;
	}

	@Override
	public final Object call() throws ParserConfigurationException
	{
		// Mode 0 yields an Integer count, mode 1 always yields null after notifying, and any other
		// mode yields a ChecksumResult or null when anything in it throws.
		return switch (mode)
		{
			case 0 -> runBackups();
			case 1 ->
			{
				try
				{
					// The uploaded document is imported back through FuelDatabase so the returned
					// stats can fill the vehicle count and description in the success message.
					final Document document = DropboxBackupTask.uploadBackup();
					final BackupStats stats = FuelDatabase.importDocument(document);
					notifyDropboxBackupResult(DalvoRixApp.getInstance().getString(R.string.backedUpXVehiclesY, stats.vehicles,
							stats.describe()),
							false);
				}
				catch (Throwable e)
				{
					// Every failure becomes an error notification; a null or empty message is
					// replaced by the unknownError string inside notifyDropboxBackupResult.
					notifyDropboxBackupResult(e.getMessage(), true);
				}
				yield null;
			}
			default ->
			{
				final Context c = context;
				ChecksumResult result = null;
				try
				{
					final PackageInfo packageInfo = c.getPackageManager().getPackageInfo(c.getPackageName(), 0);
					// The installed versionCode is passed as a decimal string; any exception here
					// or in the package lookup leaves result null.
					result = ChecksumResult.compute(c, c.getPackageName(), Integer.toString(packageInfo.versionCode));
				}
				catch (Throwable e)
				{
				}
				yield result;
			}
		};
	}

	/**
	 * Returns how many backup tasks reported success, counted through numDone, which is shared
	 * with every task and so must be atomic.
	 */
	public Integer runBackups() throws ParserConfigurationException
	{
		final AtomicInteger numDone = new AtomicInteger(0);
		final Context c = this.context;

		final ArrayList<BackupConfig> configs = new ArrayList<>();
		// Configuration slots 0 and 1 are tried; a slot whose load throws is silently dropped, so
		// configs may hold zero, one or two entries.
		for (int i = 0; i < 2; i++)
		{
			try
			{
				BackupConfig config = BackupConfig.load(c, i);
				configs.add(config);
			}
			catch (Exception e)
			{
			}
		}
		int numEnabled = 0;
		for (BackupConfig config : configs)
		{
			if (config.enabled)
			{
				numEnabled++;
			}
		}

		// With nothing enabled no export happens and numDone stays 0. Example: two configs loaded
		// but both disabled gives 0 != 2, so no unlock; both loads failing gives 0 == 0, so the
		// unlock runs.
		if (numEnabled > 0)
		{
			MapFileInfo tasks = new MapFileInfo(1, false);

			// The database is exported once and the same Document is handed to every task;
			// importing it yields the stats shared through ImportHolder.
			final Document doc = FuelDatabase.THE_INSTANCE.exportToXml();
			final ImportHolder importHolder = new ImportHolder(FuelDatabase.importDocument(doc));

			int taskNum = 0;
			// A task is created for every loaded config, enabled or not, and taskNum equals the
			// config's index in configs.
			for (int i = 0, size = configs.size(); i < size; i++)
			{
				final BackupConfig config = configs.get(i);
				final BackupRunnable task = new BackupRunnable(this, config, doc, numDone, taskNum, importHolder);
				tasks.add(task);
				taskNum++;
			}

			// awaitTasks must follow runAll so numDone is final before the comparison below.
			tasks.runAll();
			tasks.awaitTasks();
		}

		if (numDone.get() == configs.size())
		{
			((DispatchHolder) DatabaseGuard.getInstance().stateHolder).setLocked(Boolean.FALSE);
		}

		return Integer.valueOf(numDone.get());
	}

	/**
	 * Static, so the channel-creation check runs once per process across all instances.
	 */
	public static boolean fileChannelCreated;

	/**
	 * The title ends with the config name, or the 1-based slot when the name is null or empty:
	 * slot i = 0 without a name gives "(1)". The notification id 44975 + i gives each slot its own
	 * notification.
	 */
	public void notifyFileBackupResult(final int i, final boolean isError, final String result, final BackupConfig config)
	{
		String title = context.getString(R.string.automaticBackupToFile);
		title += " (" + (config.name != null && !config.name.isEmpty() ? config.name : Integer.toString(i + 1)) + ")";
		String text = result;
		if (isError && (text == null || text.isEmpty()))
		{
			text = context.getString(R.string.unknownError);
		}

		synchronized (this)
		{
			if (!fileChannelCreated)
			{
				// The flag is set before the SDK check, so on versions below 26 the block is still
				// skipped from then on.
				fileChannelCreated = true;

				// Notification channels exist only from API level 26.
				if (Build.VERSION.SDK_INT >= 26)
				{
					NotificationChannelHelper.setupFactory();

					NotificationChannel channel = NotificationChannelHelper.createFileChannel(this.context.getString(R.string.appName) + ' '
							+ this.context.getString(R.string.automaticBackupToFile));
					this.context.getSystemService(NotificationManager.class).createNotificationChannel(channel);
				}
			}
		}

		NotificationBuilder builder = new NotificationBuilder(this.context, "at.example.android.dalvorix.AutoBackup");
		builder.notification.icon = R.drawable.ic_stat_fuel_pump_stroke;
		builder.contentTitle = NotificationBuilder.escape(title);
		builder.contentText = NotificationBuilder.escape(text);

		BigTextStyle style = new BigTextStyle();
		style.bigText = NotificationBuilder.escape(text);
		builder.setStyle(style);

		// Errors get higher priority, the error category and sound; successes are posted silently.
		builder.priority = isError ? 1 : 0;
		builder.category = isError ? "err" : "msg";

		builder.silent = !isError;

		builder.notification.when = System.currentTimeMillis();
		builder.subText = this.context.getString(R.string.appName);

		builder.applyDefaults();

		// 5 * 60 * 1000 = 300000 ms, so the notification is withdrawn after five minutes.
		builder.timeoutAfter = 5 * 60 * 1000L;

		try
		{
			// A SecurityException while posting is ignored so the backup result is still returned.
			new NotificationSender(this.context).notify(44975 + i, builder.build());
		}
		catch (SecurityException e)
		{
		}
	}

	public static boolean dropboxChannelCreated;

	/**
	 * Same layout as the file notification but with the fixed id 43995, so each result replaces
	 * the previous one; exceptions from posting are not caught here.
	 */
	public void notifyDropboxBackupResult(final String result, final boolean isError)
	{

		String title = context.getString(R.string.automaticBackupToDropbox);
		String text = result;
		if (isError && (text == null || text.isEmpty()))
		{
			text = context.getString(R.string.unknownError);
		}

		synchronized (this)
		{
			if (!dropboxChannelCreated)
			{
				dropboxChannelCreated = true;

				if (Build.VERSION.SDK_INT >= 26)
				{
					NotificationChannelHelper.setupFactory();

					NotificationChannel channel = NotificationChannelHelper.createDropboxChannel(this.context.getString(R.string.appName) + ' '
							+ this.context.getString(R.string.automaticBackupToDropbox));
					this.context.getSystemService(NotificationManager.class).createNotificationChannel(channel);
				}
			}
		}

		NotificationBuilder builder = new NotificationBuilder(this.context, "at.example.android.passsafe.AutoBackupToDropbox");
		builder.notification.icon = R.drawable.ic_stat_fuel_pump_stroke;
		builder.contentTitle = NotificationBuilder.escape(title);
		builder.contentText = NotificationBuilder.escape(text);

		BigTextStyle style = new BigTextStyle();
		style.bigText = NotificationBuilder.escape(text);
		builder.setStyle(style);

		builder.priority = isError ? 1 : 0;
		builder.category = isError ? "err" : "msg";

		builder.silent = !isError;
		builder.subText = this.context.getString(R.string.appName);

		builder.notification.when = System.currentTimeMillis();
		builder.applyDefaults();

		builder.timeoutAfter = 5 * 60 * 1000L;

		new NotificationSender(this.context).notify(43995, builder.build());
	}
}
