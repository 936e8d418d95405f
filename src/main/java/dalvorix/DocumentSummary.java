/*
 * Wraps a parsed backup XML document as a summary entry. Its text reports the vehicle count and
 * stats, and opening it hands the document to a DocumentTask run through ClientProvider2.
 */
package dalvorix;

import android.content.Context;

import at.mivania.android.dalvorix.DalvoRixApp;
import at.mivania.android.dalvorix.R;

import org.w3c.dom.Document;

public final class DocumentSummary implements Summarizable {
	public final Document document;
	public BackupStats summary = null;

	public DocumentSummary(Document document)
	{
		this.document = document;
	}

	@Override
	public final String getSummaryText()
	{
		// The import result is computed on first use and cached in summary, so later calls reuse
		// it.
		if (summary == null)
			summary = FuelDatabase.importDocument(document);
		return DalvoRixApp.getInstance().getString(R.string.foundXVehiclesY, summary.vehicles, summary.describe());
	}

	@Override
	public final Object getData()
	{
		return document;
	}

	@Override
	public final boolean isEnabled()
	{
		// a backup can always be restored; the user confirms first
		return true;
	}

	@Override
	public final void open(Context context)
	{
		ClientProvider2.execute(new DocumentTask(context, document, 0));
	}
}
