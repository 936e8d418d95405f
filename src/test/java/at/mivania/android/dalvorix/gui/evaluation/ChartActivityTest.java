/*
 * Checks that the average-consumption row of the evaluation screen opens the chart screen, that
 * its ChartView draws onto a bitmap, and that the PDF export draws a page. Native graphics mode
 * makes views and canvases render real pixels. pageOn builds a PdfDocument.Page over a bitmap by
 * reflection, so the export can draw without a real PDF document. drawnPixels measures the output,
 * and the test requires more than 500 drawn pixels on both the screen bitmap and the paper bitmap.
 */
package at.mivania.android.dalvorix.gui.evaluation;

import at.mivania.android.dalvorix.gui.Screens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.pdf.PdfDocument;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import at.mivania.android.dalvorix.R;
import dalvorix.ChartPdfExport;
import dalvorix.ChartView;
import dalvorix.Clock;
import java.lang.reflect.Constructor;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChartActivityTest {
    /** A print page that draws on the bitmap (Robolectric has no native PdfDocument). */
    public static PdfDocument.Page pageOn(final Bitmap bitmap, final int number) throws Exception {
        // The Page constructor that takes a Canvas and a PageInfo is not public, so it is looked
        // up by reflection and made accessible.
        final Constructor<PdfDocument.Page> page = PdfDocument.Page.class.getDeclaredConstructor(Canvas.class, PdfDocument.PageInfo.class);
        page.setAccessible(true);
        // The page is as large as the bitmap, so the export draws onto a page of 842 by 595 when
        // it is given the test's paper.
        return page.newInstance(new Canvas(bitmap), new PdfDocument.PageInfo.Builder(bitmap.getWidth(), bitmap.getHeight(), number).create());
    }

    /** The number of pixels that differ from the first one (the background). */
    public static int drawnPixels(final Bitmap bitmap) {
        // The top-left pixel is taken as the background and every pixel is compared with it, so a
        // 600 by 400 bitmap means 240,000 comparisons.
        int drawn = 0;
        for (int x = 0; x < bitmap.getWidth(); x++)
            for (int y = 0; y < bitmap.getHeight(); y++)
                if (bitmap.getPixel(x, y) != bitmap.getPixel(0, 0))
                    drawn++;
        return drawn;
    }

    /**
     * Depth-first search of the view tree that returns the first ChartView it meets, or null when
     * the tree holds none.
     */
    private static ChartView chartView(final View view) {
        if (view instanceof ChartView)
            return (ChartView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                final ChartView found = chartView(((ViewGroup) view).getChildAt(i));
                if (found != null)
                    return found;
            }
        return null;
    }

    @Test
    public void consumptionRowOfTheEvaluationOpensTheChartWhichDrawsAndPrints() throws Exception {
        final long v = EvaluationActivity2Test.saveEntries(2024, 3);
        // the current vehicle, as the vehicle list sets it (other tests' vehicles stay in the database)
        Clock.getInstance().setSelectedVehicleId(v, null);
        final EvaluationActivity2 evaluation = Robolectric.buildActivity(EvaluationActivity2.class).setup().get();
        ((View) Screens.entry(evaluation.getWindow().getDecorView(), evaluation.getString(R.string.statAvgConsumption)).getParent()).performClick();
        // The row click only records an intent, which must target ChartActivity.
        final Intent started = shadowOf(evaluation).getNextStartedActivity();
        assertEquals(ChartActivity.class.getName(), started.getComponent().getClassName());

        final ChartActivity activity = Robolectric.buildActivity(ChartActivity.class, started).setup().get();
        // The intent must carry the consumption chart type.
        assertEquals(ChartView.TYPE_FUEL_CONSUMPTION, activity.chartType);
        final ChartView view = chartView(activity.getWindow().getDecorView());
        final Bitmap screen = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        screen.eraseColor(Color.WHITE);
        // Laying the view out at the bitmap's size gives it bounds to draw into before draw is
        // called.
        view.layout(0, 0, 600, 400);
        view.draw(new Canvas(screen));
        assertTrue(drawnPixels(screen) > 500);

        // The options menu is inflated into a fresh MenuBuilder and its first item is invoked as a
        // tap would invoke it.
        final Menu menu = new androidx.appcompat.view.menu.MenuBuilder(activity);
        activity.onCreateOptionsMenu(menu);
        ((androidx.appcompat.view.menu.MenuItemImpl) menu.getItem(0)).invoke();
        // The export is then drawn directly onto a bitmap-backed page rather than through the
        // print framework.
        final ChartPdfExport print = new ChartPdfExport(activity, activity.chartType, Clock.getInstance().getCurrentId());
        final Bitmap paper = Bitmap.createBitmap(842, 595, Bitmap.Config.ARGB_8888);
        paper.eraseColor(Color.WHITE);
        print.drawPage(pageOn(paper, 0));
        assertTrue(drawnPixels(paper) > 500);
    }
}
