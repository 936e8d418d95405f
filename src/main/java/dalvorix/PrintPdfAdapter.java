package dalvorix;

import android.app.Activity;
import android.content.Context;
import android.graphics.pdf.PdfDocument;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintManager;
import android.print.pdf.PrintedPdfDocument;
import android.widget.Toast;

import at.mivania.android.dalvorix.R;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeSet;

/**
 * Subclasses supply the activity, page count and page drawing; this adapter handles layout, page
 * selection and PDF output.
 */
public abstract class PrintPdfAdapter extends PrintDocumentAdapter {

  public PrintedPdfDocument pdfDocument = null;
  public int pageCount = 0;
  public final TreeSet selectedPages = new TreeSet();
  public String outputFileName = "print_output.pdf";

  public abstract Activity getActivity();

  public abstract int countPages(PrintAttributes newAttributes);

  public abstract void drawPage(PdfDocument.Page page);

  private void closePdfDocument() {
    if(pdfDocument != null) {
      try {
        pdfDocument.close();
      } catch(Exception ex) {
      }
      pdfDocument = null;
    }
  }

  public final void print(final String jobName, boolean landscape) {
    // Create a print job with name and adapter instance
    final PrintManager printManager = (PrintManager) getActivity().getSystemService(Context.PRINT_SERVICE);

    // Set the attributes for the pdf document
    final PrintAttributes.Builder builder = new PrintAttributes.Builder();
    // An unknown media size fixes only the orientation, leaving the paper size to the print
    // dialog.
    builder.setMediaSize(landscape ? PrintAttributes.MediaSize.UNKNOWN_LANDSCAPE : PrintAttributes.MediaSize.UNKNOWN_PORTRAIT);
    printManager.print(jobName, this, builder.build());
  }

  /**
   * A handler for layout events.
   */
  @Override
  public final void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancelSignal, LayoutResultCallback layoutResultCallback, Bundle metadata) {

    // No minimum margins, so drawPage can use the whole page area.
    PrintAttributes.Builder builder = new PrintAttributes.Builder().setMediaSize(newAttributes.getMediaSize()).setColorMode(newAttributes.getColorMode()).setResolution(newAttributes.getResolution()).setMinMargins(PrintAttributes.Margins.NO_MARGINS);
    try {
      // If copying the duplex mode throws, the document is built without it.
      builder.setDuplexMode(newAttributes.getDuplexMode());
    } catch(Exception ex) {
    }
    PrintAttributes newMargin = builder.build();

    // Create a new PdfDocument with the requested page attributes
    closePdfDocument();
    pdfDocument = new PrintedPdfDocument(getActivity(), newMargin);

    // Respond to cancellation request
    if(cancelSignal.isCanceled()) {
      closePdfDocument();
      layoutResultCallback.onLayoutCancelled();
      return;
    }

    // Compute the expected number of printed pages
    int pages = countPages(newAttributes);
    pageCount = pages;

    // A count of zero or less fails the layout instead of producing an empty document.
    if(pages > 0) {
      // Return print information to print framework
      PrintDocumentInfo info = new PrintDocumentInfo.Builder(outputFileName).setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).setPageCount(pages).build();
      // Content layout reflow is complete
      layoutResultCallback.onLayoutFinished(info, true);
    } else {
      // Otherwise report an error to the print framework
      closePdfDocument();
      layoutResultCallback.onLayoutFailed("Page count calculation failed.");
    }
  }

  /**
   * A handler for draw events.
   */
  @Override
  public final void onWrite(final PageRange[] pageRanges, final ParcelFileDescriptor destination, final CancellationSignal cancelSignal, final WriteResultCallback callback) {
    if(pdfDocument == null) {
      callback.onWriteFailed("No document!");
      return;
    }

    boolean errorShown = false;
    PdfDocument.Page page;
    selectedPages.clear();

    // Page indexes run from 0, matching the zero-based inclusive bounds of PageRange.
    for(int i = 0; i < pageCount; i++) {
      try {
        // Check for cancellation
        if(cancelSignal.isCanceled()) {
          callback.onWriteCancelled();
          try {
            pdfDocument.close();
          } catch(Exception ex) {
          }
          pdfDocument = null;
          return;
        }

        // check if page should be in output
        boolean pageInRange = false;
        for(PageRange range : pageRanges) {
          if(i >= range.getStart() && i <= range.getEnd()) {
            pageInRange = true;
            break;
          }
        }
        if(!pageInRange) {
          continue;
        }
        selectedPages.add(i);

        // Start the current page
        page = pdfDocument.startPage(i);

        // Now, fill out the data on this Page.

        try {
          // A drawing failure shows a single toast per write, and the page is still finished and
          // kept in the output.
          drawPage(page);
        } catch(Exception ex) {
          if(!errorShown) {
            errorShown = true;
            final String message = getActivity().getString(R.string.printingError, i + 1, pageCount);
            Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
          }
        } finally {
          // Each page must be finished before the next startPage call.
          pdfDocument.finishPage(page);
        }
      } catch(Exception ex) {
        // A failure outside drawing, such as in startPage, skips the page after it has already
        // been added to selectedPages.
        if(!errorShown) {
          errorShown = true;
          final String message = getActivity().getString(R.string.printingError, i + 1, pageCount);
          Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
        }
      }
    }

    // write before close!
    try {
      // Write the document's content to the output stream
      pdfDocument.writeTo(new FileOutputStream(destination.getFileDescriptor()));
    } catch(Exception e) {
      // Failed to write
      callback.onWriteFailed(e.toString());
      // The finally block still closes the document before this return.
      return;
    } finally {
      try {
        // Close PdfDocument
        pdfDocument.close();
      } catch(Exception ex) {
      }
      // Close resources
      pdfDocument = null;
    }

    // Collect the written pages into ranges of consecutive pages
    final ArrayList<PageRange> outRangesList = new ArrayList<PageRange>();
    {
      // For example, pages {0,1,2,5,7,8} give ranges 0-2, 5-5 and 7-8.
      int start = -1;
      int end = -1;
      for(Iterator it = selectedPages.iterator(); it.hasNext();) {
        final int next = ((Integer) it.next()).intValue();
        if(start < 0) {
          start = end = next;
        } else if(next == end + 1) {
          end = next;
        } else {
          outRangesList.add(new PageRange(start, end));
          start = end = next;
        }
      }
      // With no selected pages, an empty range array is reported.
      if(start >= 0) {
        outRangesList.add(new PageRange(start, end));
      }
    }

    // If cancellation signal has not been sent earlier, content has written
    // successfully
    // Return the output range
    callback.onWriteFinished(outRangesList.toArray(new PageRange[outRangesList.size()]));
  }
}
