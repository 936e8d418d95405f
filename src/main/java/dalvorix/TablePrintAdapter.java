/*
 * Lays out a TableDataSource as a paginated PDF table. countPages must run first: it stores the
 * media size and the margins (each the larger of the default and the printer minimum) that
 * getRowsPerPage and drawPage read, then returns the page count. drawPage recomputes the shared
 * columnWidths for the rows of its page, then draws optional header text and page numbers, header
 * rows, body rows with fills and alignment, and finally the grid lines. Margins and page sizes are
 * in mils and are turned into points with 72/1000; every row takes rowHeight plus 5 points.
 */
package dalvorix;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.pdf.PdfDocument;
import android.print.PrintAttributes;

public final class TablePrintAdapter extends PrintPdfAdapter {
    public final TableDataSource table;
    public final Activity activity;

    /**
     * In mils: 984 on the left and 394 on the other sides, about 70.8 and 28.4 points.
     */
    public final PrintAttributes.Margins defaultMargins = new PrintAttributes.Margins(984, 394, 394, 394);
    public PrintAttributes.MediaSize mediaSize = PrintAttributes.MediaSize.ISO_A4;
    public PrintAttributes.Margins printMargins;
    public PrintAttributes.Margins minMargins;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
    public float rowHeight;
    public String headerText = null;
    public boolean showPageNumbers = false;
    public final Rect textBounds = new Rect();
    public int[] columnWidths = null;

    public TablePrintAdapter(Activity activity, TableDataSource table) {
        super();
        this.activity = activity;
        this.table = table;
        // Row height resolves to 12 points, so each row advances 17 points including its 5-point
        // padding.
        this.rowHeight = Math.max(1.0f, Math.abs(12));
        this.paint.setTextSize(12);
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public int countPages(PrintAttributes printAttrs) {
        mediaSize = printAttrs.getMediaSize();
        minMargins = printAttrs.getMinMargins();
        // A null minimum is treated as zero margins, so the defaults apply unchanged.
        if (minMargins == null) minMargins = new PrintAttributes.Margins(0, 0, 0, 0);
        printMargins = new PrintAttributes.Margins(
                Math.max(defaultMargins.getLeftMils(), minMargins.getLeftMils()),
                Math.max(defaultMargins.getTopMils(), minMargins.getTopMils()),
                Math.max(defaultMargins.getRightMils(), minMargins.getRightMils()),
                Math.max(defaultMargins.getBottomMils(), minMargins.getBottomMils())
        );
        return getPageCount();
    }

    @Override
    public void drawPage(PdfDocument.Page page) {
        PdfDocument.PageInfo info = page.getInfo();
        Canvas canvas = page.getCanvas();
        int pageIndex = info.getPageNumber();
        int rowsPerPage = getRowsPerPage();
        int totalPages = getPageCount();

        int firstRow = pageIndex * rowsPerPage;
        // Every page but the last holds rowsPerPage rows and the last takes the remainder: 100
        // rows at 44 per page put rows 88 to 99 on page index 2.
        int rowsOnThisPage = pageIndex < totalPages - 1 ? rowsPerPage : table.getRowCount() - firstRow;
        int lastRow = firstRow + rowsOnThisPage - 1;
        int columns = table.getColumnCount();

        // The array is allocated once and cleared for each page, so column widths fit only the
        // rows of the page being drawn.
        if (columnWidths == null) columnWidths = new int[columns];
        for (int i = 0; i < columns; ++i) columnWidths[i] = 0;

        for (int i = 0, header = table.getHeaderRowCount(); i < header; ++i) {
            for (int j = 0; j < columns; ++j) {
                int cw = columnWidths[j];
                String text = table.getCellText(i, j);
                paint.getTextBounds(text, 0, text.length(), textBounds);
                columnWidths[j] = Math.max(cw, textBounds.width());
            }
        }

        for (int i = 0; i < columns; ++i) {
            for (int j = firstRow; j <= lastRow; ++j) {
                // Only body cells with style value 1 size a single column here; cells with larger
                // values cover several columns and are handled in the next pass.
                if (table.getCellStyle(j, i) == 1) {
                    int cw = columnWidths[i];
                    String text = table.getCellValue(j, i).toString();
                    paint.getTextBounds(text, 0, text.length(), textBounds);
                    columnWidths[i] = Math.max(cw, textBounds.width());
                }
            }
        }

        // Widen the spanned columns when a cell spanning several columns does not fit.
        for (int i = firstRow; i <= lastRow; ++i) {
            for (int j = 0; j < columns; ++j) {
                int cs = table.getCellStyle(i, j);
                if (cs > 1) {
                    String text = table.getCellValue(i, j).toString();
                    paint.getTextBounds(text, 0, text.length(), textBounds);
                    int width = textBounds.width();

                    int cw = getCellWidth(i, j);
                    // A spanning cell's room is the sum of its columns plus 5 per column, less 5;
                    // a shortfall is spread in ceil(diff/cs) steps, so a shortfall of 10 over 3
                    // columns adds 4, 4 and 2.
                    cw -= 5;
                    if (cw < width) {
                        int diff = width - cw;
                        int part = (int) Math.ceil((double) diff / cs);
                        for (int k = 0; k < cs; ++k) {
                            columnWidths[j + k] += Math.min(part, diff);
                            diff = diff - Math.min(part, diff);
                        }
                    }
                }
            }
        }

        // Mils to points: 1000 mils is one inch, or 72 points, so 984 mils gives 70.848.
        float mleft = printMargins.getLeftMils() * 72.0f / 1000.0f;
        float mtop = printMargins.getTopMils() * 72.0f / 1000.0f;
        // Two rows are reserved above the table whenever header text or page numbers are shown,
        // matching the reservation in getRowsPerPage.
        int textRows = Boolean.FALSE.equals(showPageNumbers) && (headerText == null || headerText.length() <= 0) ? 0 : 2;
        float yOffset = mtop + (textRows * (rowHeight + 5));
        int pageNumber = pageIndex + 1;

        if (headerText != null && headerText.length() > 0) {
            canvas.drawText(
                    headerText,
                    mleft,
                    mtop + rowHeight - 2,
                    paint
            );
        }

        if (showPageNumbers) {
            String text = String.format("%d/%d", pageNumber, getPageCount());
            paint.getTextBounds(text, 0, text.length(), textBounds);
            int textWidth = textBounds.width();
            // Right-aligns the page number against the right margin: page width in points, minus
            // the right margin, minus the measured text width.
            float x = (float) mediaSize.getWidthMils() * 72.0f / 1000.0f - printMargins.getRightMils() * 72.0f / 1000.0f - textWidth;
            float y = mtop + rowHeight - 2;
            canvas.drawText(text, x, y, paint);
        }

        // Text.
        for (int i = 0, header = table.getHeaderRowCount(); i < header; ++i) {
            float x = mleft + 2;
            // Each column advances x by its width plus 5 points of padding, and text starts 2
            // points in from the cell's left line.
            for (int j = 0, s = table.getColumnCount(); j < s; x += columnWidths[j] + 5, ++j) {
                String text = table.getCellText(i, j);
                float ox = x;
                // Apply alignments.
                Paint.Align align = table.getHeaderAlign(i, j);
                // For RIGHT or CENTER the anchor moves by the whole or half column width, and
                // setTextAlign below makes drawText place the text relative to that anchor.
                if (align != Paint.Align.LEFT) {
                    int len = columnWidths[j];
                    switch (align) {
                        case RIGHT:
                            ox += len;
                            break;
                        case CENTER:
                            ox += len / 2;
                            break;
                    }
                }
                // One header color fills every header cell; the rectangle covers the column width
                // plus its padding and one full row pitch.
                Integer color = table.getHeaderNumber();
                if (color != null) {
                    int oldColor = paint.getColor();
                    paint.setColor(color);
                    canvas.drawRect(
                            new RectF(
                                    x - 2,
                                    yOffset + (rowHeight + 5) * i,
                                    x - 2 + columnWidths[j] + 5,
                                    yOffset + (rowHeight + 5) * (i + 1)
                            ),
                            paint
                    );
                    // Restoring the previous color keeps text and grid lines in the original paint
                    // color.
                    paint.setColor(oldColor);
                }
                // Baselines sit 2 points above the bottom edge of their row.
                if (text != null && text.length() > 0) {
                    paint.setTextAlign(align);
                    canvas.drawText(
                            text,
                            ox,
                            yOffset - 2 + ((rowHeight + 5) * (i + 1)),
                            paint
                    );
                    // Restore default.
                    paint.setTextAlign(Paint.Align.LEFT);
                }
            }
        }
        // Body rows are placed by their offset from firstRow plus the header row count, so each
        // page starts directly under the repeated header rows.
        for (int i = firstRow; i <= lastRow; ++i) {
            float x = mleft + 2;
            for (int j = 0, s = table.getColumnCount(); j < s; x += columnWidths[j] + 5, ++j) {
                // getCellValue must return a non-null value for every cell on the page, since
                // toString is called before the empty check.
                String text = table.getCellValue(i, j).toString();

                float ox = x;
                // Apply alignments.
                Paint.Align align = table.getCellAlign(i, j);
                if (align != Paint.Align.LEFT) {
                    // Body cells align within their full spanned width less 4 points, not within a
                    // single column.
                    int len = getCellWidth(i, j) - 4;
                    switch (align) {
                        case RIGHT:
                            ox += len;
                            break;
                        case CENTER:
                            ox += len / 2;
                            break;
                    }
                }
                Integer color = table.getCellColor(i, j);
                if (color != null) {
                    int oldColor = paint.getColor();
                    paint.setColor(color);
                    canvas.drawRect(
                            new RectF(
                                    x - 2,
                                    yOffset + (rowHeight + 5) * ((i - firstRow) + table.getHeaderRowCount()),
                                    x - 2 + getCellWidth(i, j),
                                    yOffset + (rowHeight + 5) * ((i - firstRow) + 1 + table.getHeaderRowCount())
                            ),
                            paint
                    );
                    paint.setColor(oldColor);
                }

                if (text != null && text.length() > 0) {
                    paint.setTextAlign(align);
                    canvas.drawText(
                            text,
                            ox,
                            yOffset - 2 + ((rowHeight + 5) * ((i - firstRow) + 1 + table.getHeaderRowCount())),
                            paint
                    );
                    // Restore default.
                    paint.setTextAlign(Paint.Align.LEFT);
                }
            }
        }
        // Border.
        float width = mleft;
        // Loop with an empty body that only sums the columns to find the table's right edge.
        for (int j = 0; j < table.getColumnCount(); width += columnWidths[j] + 5, ++j) ;
        // _________________________________
        int countRows = (lastRow - firstRow) + table.getHeaderRowCount() + 2;
        float offset = yOffset;
        // One horizontal line per row boundary: 12 body rows and 1 header row give 14 lines. The
        // loop leaves offset one pitch below the last line, which the next step takes back before
        // the outer vertical lines are drawn.
        for (int i = 0; i < countRows; ++i) {
            canvas.drawLine(
                    mleft,
                    offset,
                    width,
                    offset,
                    paint
            );
            offset += rowHeight + 5;
        }
        // Restore offset.
        offset -= rowHeight + 5;
        // |               |
        canvas.drawLine(mleft, yOffset, mleft, offset, paint);
        canvas.drawLine(width, yOffset, width, offset, paint);

        // Vertical borders.
        float offy = rowHeight + 5;
        // yOffset is reused here as a running row cursor; each header row gets a divider after
        // every column except the last.
        for (int i = 0, header = table.getHeaderRowCount(); i < header; ++i) {
            // x1 is the absolute x coordinate of the line.
            float x1 = mleft;
            for (int j = 0, s = table.getColumnCount() - 1; j < s; ++j) {
                x1 += columnWidths[j] + 5;
                canvas.drawLine(x1, yOffset, x1, yOffset + offy, paint);
            }
            yOffset += offy;
        }

        for (int i = firstRow; i <= lastRow; ++i) {
            // x1 is the absolute x coordinate of the line.
            float x1 = mleft;
            for (int j = 0, s = table.getColumnCount() - 1; j < s; ++j) {
                int cellFlag = table.getCellStyle(i, j);
                // A cell with a style value above 1 gets no dividers inside its span: x1 jumps
                // past all spanned columns, one divider is drawn at the span's right edge, and --j
                // undoes the extra increment so the loop's ++j lands on the next column after the
                // span.
                if (cellFlag > 1) {
                    for (int k = 0; k < cellFlag; ++k) {
                        x1 += columnWidths[j] + 5;
                        ++j;
                    }
                    canvas.drawLine(x1, yOffset, x1, yOffset + offy, paint);
                    --j;
                } else {
                    x1 += columnWidths[j] + 5;
                    canvas.drawLine(x1, yOffset, x1, yOffset + offy, paint);
                }
            }
            yOffset += offy;
        }
    }

    /**
     * Sums the widths of the columns a cell covers plus 5 points for each: a style value of 2 over
     * widths 40 and 60 gives 110.
     */
    public int getCellWidth(int i, int j) {
        int width = 0;
        int cs = table.getCellStyle(i, j);
        for (int k = 0; k < cs; ++k) width += columnWidths[j + k];
        width += 5 * cs;
        return width;
    }

    public int getRowsPerPage() {
        int height = mediaSize.getHeightMils();
        int top = printMargins.getTopMils();
        int bottom = printMargins.getBottomMils();
        // Converts the row pitch to mils to count rows: 10902 mils of usable height over 236.1
        // mils per 17-point row gives 46. From that, one extra row, the header rows and, when
        // shown, two title rows are subtracted.
        int screen = (int) Math.floor((height - top - bottom) / ((rowHeight + 5) / 72.0 * 1000));
        int header = Boolean.FALSE.equals(showPageNumbers) && (headerText == null || headerText.length() <= 0) ? 0 : 2;
        header += 1;
        header += table.getHeaderRowCount();
        return screen - header;
    }

    public int getPageCount() {
        // At least one page is returned, so an empty table still prints a page; 100 rows at 44 per
        // page give 3.
        return Math.max(1, (int) Math.ceil(table.getRowCount() / (double) getRowsPerPage()));
    }
}
