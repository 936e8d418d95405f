package dalvorix;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;
import android.print.PrintAttributes;

import at.mivania.android.dalvorix.gui.evaluation.ChartActivity;

/**
 * Prints a chart on one page.
 */
public final class ChartPdfExport extends PrintPdfAdapter {
    public final ChartActivity activity;
    public final PriceChart chart;
    public String outputFile = null;

    public ChartPdfExport(ChartActivity activity, int type, long vehicleId) {
        this.activity = activity;
        this.chart = ChartView.buildChart(activity, type, vehicleId, true);
    }

    @Override
    public final Activity getActivity() {
        return activity;
    }

    @Override
    public final int countPages(PrintAttributes attributes) {
        return 1;
    }

    @Override
    public final void drawPage(PdfDocument.Page page) {
        drawPage(page.getCanvas(), page.getInfo().getPageWidth(), page.getInfo().getPageHeight());
    }

    /**
     * Draws the page content on any canvas of the page's size.
     */
    public final void drawPage(Canvas canvas, int width, int height) {
        chart.draw(canvas, width, height);
    }

    /**
     * Starts the print job; the document is named outputFile when set.
     */
    public final void export(String jobName, boolean landscape) {
        if (outputFile != null && !outputFile.isEmpty()) {
            outputFileName = outputFile;
        }
        print(jobName, landscape);
    }
}
