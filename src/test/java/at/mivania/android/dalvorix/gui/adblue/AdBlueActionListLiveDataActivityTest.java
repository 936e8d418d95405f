/*
 * Runs the shared log-list screen tests against the AdBlue screen. It names the screen's menu,
 * add, edit and remove labels and its database table, and fills the form with mileage, quantity, a
 * fixed price and a note. Its own tests cover the refusal of a zero quantity, a CSV export and
 * import round trip, and an import of a header-only file. They also check the consumption between
 * full fills and the print adapter, which draws a page onto a canvas that records each text it is
 * given.
 */
package at.mivania.android.dalvorix.gui.adblue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import at.mivania.android.dalvorix.R;
import at.mivania.android.dalvorix.gui.LogListScreenTest;
import at.mivania.android.dalvorix.gui.Screens;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;
import android.print.PrintAttributes;
import dalvorix.MileageTable;
import dalvorix.ResultWrapper;
import dalvorix.TableDataSource;
import dalvorix.TablePrintAdapter;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdBlueActionListLiveDataActivityTest extends LogListScreenTest {
    @Override protected int menuLabel() { return R.string.menuItemAdBlue; }
    @Override protected int addLabel() { return R.string.addAdBlueAction; }
    @Override protected int editLabel() { return R.string.editAdBlueAction; }
    @Override protected int removeLabel() { return R.string.removeAdBlueAction; }
    @Override protected String table() { return "adblue"; }

    @Override
    protected void fill(final Activity form, final String mileage, final String quantity, final String note) {
        Screens.type(form, "mileage", mileage);
        Screens.type(form, "quantity", quantity);
        // The price is the same for every entry, so only mileage, quantity and note tell the rows
        // of the shared tests apart.
        Screens.type(form, "price", "9.90");
        Screens.type(form, "note", note);
    }

    @Test
    public void aQuantityOfZeroIsRefusedWithItsMessage() throws Exception {
        final Activity form = add(Screens.openFromMainMenu(R.string.menuItemAdBlue), "12000", "0", "x");
        // The expected message is the greater-than-zero text with the localized quantity label
        // filled in.
        assertRefused(form, form.getString(R.string.xMustBeGreaterThan0, form.getString(R.string.quantity)));
    }

    @Test
    public void exportWritesTheCsvAndItsImportAddsTheRows() throws Exception {
        exportAndImportRoundTrip(R.string.exportAdBlueActions, R.string.importAdBlueActions);
    }

    @Test
    public void aFileWithOnlyItsHeaderImportsNothingAndSaysSo() throws Exception {
        final Activity list = Screens.openFromMainMenu(R.string.menuItemAdBlue);
        // Only the header line is given, so no row can be read and the dialog must show the
        // no-actions-found text.
        importCsv(list, R.string.importAdBlueActions, "Date;Time;Mileage;Amount\n");
        assertTrue(Screens.dialogTexts().toString(), Screens.dialogTexts().contains(list.getString(R.string.noAdBlueActionsFound)));
    }

    @Test
    public void theTableShowsTheConsumptionBetweenFullFills() throws Exception {
        assertConsumptionBetweenFullFills("5.000");
    }

    @Test
    public void thePrintAdapterDrawsTheTablePagesOnABitmapCanvas() throws Exception {
        final AdBlueActionListLiveDataActivity list = (AdBlueActionListLiveDataActivity) Screens.openFromMainMenu(R.string.menuItemAdBlue);
        add(list, "10000", "20", "first");
        add(list, "11000", "5", "second");
        // Screens.rows settles the main looper and the app threads, so the view model state holds
        // the loaded table before it is read below.
        Screens.rows(list);
        // The state is cast to MileageTable and wrapped in ResultWrapper so the print adapter can
        // read it as a TableDataSource.
        final TableDataSource table = new ResultWrapper((MileageTable) list.viewModel.getState().getValue());
        final TablePrintAdapter adapter = new TablePrintAdapter(list, table);
        // With two rows the whole table must fit on a single ISO A4 page.
        assertEquals(1, adapter.countPages(new PrintAttributes.Builder().setMediaSize(PrintAttributes.MediaSize.ISO_A4).build()));
        final List<String> drawn = new ArrayList<>();
        // Overriding drawText collects each string instead of rendering it, so the test can check
        // what the adapter wrote.
        final Canvas canvas = new Canvas(Bitmap.createBitmap(595, 842, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(final String text, final float x, final float y, final Paint paint) {
                drawn.add(text);
            }
        };
        // PdfDocument.Page has no public constructor; reflection builds one around the recording
        // canvas so drawPage can run outside a print job.
        final Constructor<PdfDocument.Page> page = PdfDocument.Page.class.getDeclaredConstructor(Canvas.class, PdfDocument.PageInfo.class);
        page.setAccessible(true);
        adapter.drawPage(page.newInstance(canvas, new PdfDocument.PageInfo.Builder(595, 842, 0).create()));
        // Both notes and the consumption value must appear among the drawn texts; the failure
        // message lists everything that was drawn.
        assertTrue(drawn.toString(), drawn.contains("first") && drawn.contains("second") && drawn.contains("5.000"));
    }
}
