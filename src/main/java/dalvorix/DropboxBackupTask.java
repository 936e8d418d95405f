package dalvorix;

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

import org.w3c.dom.Document;

public final class DropboxBackupTask extends BackgroundTask5 {

	public final int mode;
	public final WeakReference contextRef;
	public ObfuscatedHolder dialog;

	// mode 0 downloads the backup, mode 1 uploads it
	public DropboxBackupTask(DropboxActivity activity, int mode) {
		this.mode = mode;
		contextRef = new WeakReference<>(activity);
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
		try {
			final DropboxSync task = new DropboxSync(0);
			task.run();
		} catch (Exception ignored) {
		}

		Document document = FuelDatabase.THE_INSTANCE.exportToXml();
		AnalyticsClient client = ClientHolder.getClient();
		String xml = XmlUtils.toXmlString(document, "utf-8");

		try (ByteArrayInputStream inputStream = new ByteArrayInputStream(xml.getBytes("utf8"))) {
			DropboxFiles.upload(client, inputStream, path);
		}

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
			try {
				AnalyticsClient client = ClientHolder.getClient();
				String path = "/default";
				fileExists = DropboxFiles.containsFile(name, client.files.listFolder(path).entries);
			} catch (Throwable ignored) {
				fileExists = false;
			}
			if (!fileExists) {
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
			doc = XmlUtils.parse(content);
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
			BackupStats stats = FuelDatabase.importDocument(doc);
			result = DalvoRixApp.getInstance().getString(R.string.backedUpXVehiclesY, Integer.valueOf(stats.vehicles), BackupStats.format(stats.refuelings, stats.costs, stats.incomes, stats.trips, stats.services, stats.reminders, stats.notes));
		}
		return result;
	}

	@Override
	public final void onPostExecute(LoadResult result) {
		switch (mode) {
		case 0: {
			if (dialog != null) {
				((DialogWrapper) dialog.payload).dismiss();
			}
			Context context = (Context) contextRef.get();
			if (context != null) {
				if (result.isError()) {
					ErrorDialogs.showError(context, result.error);
				} else {
					try {
						final Document document = (Document) result.value;
						final DocumentSummary summary = new DocumentSummary(document);
						ErrorDialogs.showQuestion(context, summary.getMessage(), new ParseTask(context, summary, 0), null);
					} catch (Exception e) {
						ErrorDialogs.showError(context, e);
					}
				}
			}
			break;
		}
		default: {
			if (dialog != null) {
				((DialogWrapper) dialog.payload).dismiss();
			}
			Context context = (Context) contextRef.get();
			if (context != null) {
				if (result.isError()) {
					ErrorDialogs.showError(context, result.error);
				} else {
					ErrorDialogs.showMessage(context, (CharSequence) result.value, context.getString(R.string.backupToDropbox));
				}
			}
			break;
		}
		}
	}

	public static void uploadProperties() {
		try {
			try {
				Properties props = new Properties();
				long lastModified = FuelDatabase.THE_INSTANCE.getLastModified();
				if (lastModified == 0L) {
					return;
				} else {
					props.setProperty("lastSavedInMillis", Long.toString(lastModified));
					try (ByteArrayOutputStream baos = new ByteArrayOutputStream()) {
						props.storeToXML(baos, ByteUtils.getLocalizedString(Locale.ENGLISH, DalvoRixApp.getInstance(), R.string.appName), "utf8");
						AnalyticsClient client = ClientHolder.getClient();
						byte[] bytes = baos.toByteArray();
						try (ByteArrayInputStream in = new ByteArrayInputStream(bytes)) {
							DropboxFiles.upload(client, in, "properties.xml");
						}
					}
				}
			} catch (Exception e) {
				// on any failure the remote properties file is deleted
				final FilesClient filesClient = ClientHolder.getClient().files;
				DeleteArg arg = DropboxFiles.deleteArg("/default", "properties.xml");
				filesClient.delete(arg);
			}
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	// rethrows checked exceptions without declaring them
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
