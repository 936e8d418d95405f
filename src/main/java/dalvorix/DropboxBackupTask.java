/*
 * Background task that backs up the fuel database to Dropbox as db.xml, or downloads that XML to
 * restore it. The mode fixed at construction picks the branch in both doInBackground and
 * onPostExecute. The activity is held weakly, so results are dropped once it is gone. An upload
 * also writes properties.xml holding the local last-modified time, which isBackupNewer compares
 * against the local database. A dialog assigned from outside is dismissed when the task finishes.
 */
package dalvorix;

import android.app.Dialog;
import android.content.Context;

import at.mivania.android.dalvorix.DalvoRixApp;
import at.mivania.android.dalvorix.R;
import at.mivania.android.dalvorix.gui.dropbox.DropboxActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.Properties;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import com.dropbox.core.v2.files.DbxUserFilesRequests;

import org.w3c.dom.Document;

public final class DropboxBackupTask extends BackgroundTask5 {

	public final int mode;
	/**
	 * Weak, so a running task does not keep the activity alive; every use checks for null.
	 */
	public final WeakReference contextRef;
	/**
	 * Set by the caller while the task runs and cleared in onPostExecute after dismissal.
	 */
	public Dialog dialog;

	// mode 0 downloads the backup, mode 1 uploads it
	public DropboxBackupTask(DropboxActivity activity, int mode) {
		this.mode = mode;
		contextRef = new WeakReference<>(activity);
		// Only mode 1 gets callback 14, but doInBackground and onPostExecute treat every mode
		// other than 0 as an upload.
		switch (mode) {
		case 1:
			addCallback(new TaskCallback(14, this));
			break;
		default:
			addCallback(new TaskCallback(13, this));
			break;
		}
	}

	public static Document uploadBackup() throws DalvoRixException, IOException, ParserConfigurationException, TransformerException {
		final String path = "db.xml";
		// A DropboxSync failure is swallowed, so the export and upload below still run.
		try {
			final DropboxSync task = new DropboxSync(0);
			task.run();
		} catch (Exception ignored) {
		}

		Document document = FuelDatabase.THE_INSTANCE.exportToXml();
		AnalyticsClient client = ClientHolder.getClient();
		String xml = XmlUtils.toXmlString(document, "utf-8");

		// The XML is encoded as UTF-8 bytes to match the "utf-8" declaration written by
		// toXmlString.
		try (ByteArrayInputStream inputStream = new ByteArrayInputStream(xml.getBytes("utf8"))) {
			DropboxFiles.upload(client, inputStream, path);
		} catch (com.dropbox.core.DbxException e) {
			throw sneakyThrow(e);
		}

		// The properties upload comes after db.xml, and its failures do not fail the backup.
		try {
			uploadProperties();
		} catch (Exception ignored) {
		}
		return document;
	}

	public static Document downloadBackup(Context context) {
		try {
			final String name = "db.xml";
			boolean fileExists;
			// Any failure while listing /default, such as no client or no network, counts as "no
			// backup" and ends in the same error.
			try {
				AnalyticsClient client = ClientHolder.getClient();
				String path = "/default";
				fileExists = DropboxFiles.containsFile(name, client.files.listFolder(path).getEntries());
			} catch (Throwable ignored) {
				fileExists = false;
			}
			if (!fileExists) {
				// Without a context, the English fallback text is used instead of the resource.
				throw new Exception(context != null ? context.getString(R.string.noBackupOnDropbox) : "No backup on dropbox!");
			}

			AnalyticsClient client = ClientHolder.getClient();
			String content;
			try (ByteArrayOutputStream baos = new ByteArrayOutputStream()) {
				String remotePath = "/default";
				DropboxFiles.download(client, baos, remotePath, name);
				content = baos.toString("utf8");
			}
			Document doc;
			doc = XmlUtils.parseDocument(content);
			return doc;
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	@Override
	public final Object doInBackground() throws DalvoRixException, IOException, ParserConfigurationException, TransformerException {
		final Object result;
		switch (mode) {
		case 0:
			result = downloadBackup((Context) contextRef.get());
			break;
		default:
			Document doc = uploadBackup();
			// The counts shown in the success message come from importDocument run on the document
			// that was just uploaded.
			BackupStats stats = FuelDatabase.importDocument(doc);
			result = DalvoRixApp.getInstance().getString(R.string.backedUpXVehiclesY, Integer.valueOf(stats.vehicles), stats.describe());
		}
		return result;
	}

	@Override
	public final void onPostExecute(LoadResult result) {
		switch (mode) {
		// Both branches dismiss the dialog first, even if the activity is gone, so it never
		// outlives the task.
		case 0: {
			if (dialog != null) {
				dialog.dismiss();
				dialog = null;
			}
			Context context = (Context) contextRef.get();
			if (context != null) {
				if (result.isError()) {
					DialogUtils.showError(context, result.error);
				} else {
					try {
						final Document document = (Document) result.value;
						final DocumentSummary summary = new DocumentSummary(document);
						// The confirm dialog shows the backup's summary text and receives a
						// ParseTask built from that summary.
						DialogUtils.showConfirmDialog(context, summary.getSummaryText(), new ParseTask(context, summary, 0), null);
					} catch (Exception e) {
						DialogUtils.showError(context, e);
					}
				}
			}
			break;
		}
		default: {
			if (dialog != null) {
				dialog.dismiss();
				dialog = null;
			}
			Context context = (Context) contextRef.get();
			if (context != null) {
				if (result.isError()) {
					DialogUtils.showError(context, result.error);
				} else {
					DialogUtils.showMessage(context, (CharSequence) result.value, context.getString(R.string.backupToDropbox));
				}
			}
			break;
		}
		}
	}

	/**
	 * For the automatic restore: whether the backup on Dropbox was saved after the local data
	 * changed last (lastSavedInMillis of /default/properties.xml).
	 */
	public static boolean isBackupNewer() throws Exception {
		AnalyticsClient client = ClientHolder.getClient();
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DropboxFiles.download(client, baos, "/default", "properties.xml");
		Properties props = new Properties();
		props.loadFromXML(new ByteArrayInputStream(baos.toByteArray()));
		// A missing value defaults to "0". With a non-negative local timestamp the result is then
		// false, so there is no restore.
		return Long.parseLong(props.getProperty("lastSavedInMillis", "0")) > FuelDatabase.THE_INSTANCE.getLastModified();
	}

	public static void uploadProperties() {
		try {
			try {
				Properties props = new Properties();
				long lastModified = FuelDatabase.THE_INSTANCE.getLastModified();
				// A database never modified reports 0, and nothing is uploaded.
				if (lastModified == 0L) {
					return;
				} else {
					props.setProperty("lastSavedInMillis", Long.toString(lastModified));
					try (ByteArrayOutputStream baos = new ByteArrayOutputStream()) {
						// The XML comment is the app name in English, whatever the device
						// language.
						props.storeToXML(baos, localizedString(Locale.ENGLISH, DalvoRixApp.getInstance(), R.string.appName), "utf8");
						AnalyticsClient client = ClientHolder.getClient();
						byte[] bytes = baos.toByteArray();
						try (ByteArrayInputStream in = new ByteArrayInputStream(bytes)) {
							DropboxFiles.upload(client, in, "properties.xml");
						}
					}
				}
			} catch (Exception e) {
				// on any failure the remote properties file is deleted
				final DbxUserFilesRequests filesClient = ClientHolder.getClient().files;
				String arg = DropboxFiles.deleteArg("/default", "properties.xml");
				filesClient.deleteV2(arg);
			}
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	/** The string in the given locale (the comment of properties.xml is always English). */
	public static String localizedString(Locale locale, Context context, int resId) {
		// The configuration is copied, so changing the locale does not touch the context's own
		// resources.
		android.content.res.Configuration config = new android.content.res.Configuration(context.getResources().getConfiguration());
		config.setLocale(locale);
		return context.createConfigurationContext(config).getString(resId);
	}

	// rethrows checked exceptions without declaring them
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The unchecked cast is erased at runtime, so the original throwable propagates as is. The
		// declared RuntimeException return lets callers write "throw sneakyThrow(e)" so the
		// compiler sees the path end.
		throw (T) thrown;
	}

}
