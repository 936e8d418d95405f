/*
 * Draws a fuel price history as a line chart on an Android Canvas. addPoint collects points and
 * keeps running price and time bounds. draw then sizes the chart box from text metrics, picks Y
 * bounds from settings, and maps the visible time window to the firstIndex..lastIndex slice of
 * points. It then paints the grid, month labels, an optional average line, the price line, point
 * labels and the title. The window comes from offsetRatio and scaleRatio through getMinTime and
 * getMaxTime, and scrollBy moves it between draws. timeToX, valueToY and buildPath read the box,
 * axis and index fields that draw sets, so they hold only after draw.
 */
package dalvorix;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import at.mivania.android.dalvorix.DalvoRixApp;
import at.mivania.android.dalvorix.R;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.LinkedList;

public final class PriceChart {

    /**
     * Used only when compact is false: it picks a dark background, white text and the lighter
     * average color.
     */
    public boolean darkTheme = false;
    public final boolean averageEnabled;
    /**
     * Compact charts skip the background fill and use thin 0.24 strokes, black text and a text
     * size taken from settings as raw pixels.
     */
    public final boolean compact;
    /**
     * The chart box in canvas pixels, recomputed at the start of each draw.
     */
    public int chartLeft;
    public int chartTop;
    public int chartRight;
    public int chartBottom;

    /** used for zoom/scroll */
    public int firstIndex;

    /** used for zoom/scroll */
    public int lastIndex;
    public final Paint paint;
    /**
     * Holds only points with a finite price; buildPath joins them in list order.
     */
    public final ArrayList points = new ArrayList();
    /**
     * Built on the first draw that shows the average, with one entry per point at the same time,
     * and reused by later draws.
     */
    public ArrayList averagePoints = null;
    public float minPrice;
    public float maxPrice;
    public long minTime;
    public long maxTime;
    /**
     * -1 marks "not computed"; getTextSize fills it once.
     */
    public float cachedTextSize = -1;
    /**
     * Measured from "888888" at the base text size; it reserves space left of the box for the
     * price labels.
     */
    public final float labelWidth;
    public final float labelHeight;
    public static final int PRICE_COLOR = Color.rgb(0xFF, 0x80, 0);
    public static final int AVERAGE_COLOR = Color.rgb(0, 0, 0xFF);
    public static final int MOVING_AVERAGE_COLOR = Color.rgb(0x80, 0xC0, 0xFF);
    /** for the Y axis */
    public float yAxisMin;
    /** for the Y axis */
    public float yAxisMax;

    /** 0..1, offset of chart to the right */
    public double offsetRatio = 0.5;

    /** fraction of the time range that is visible */
    public double scaleRatio = 1.0;

    public String title = "";

    /**
     * Set in draw from the grid step; -1 for steps of 10 or more, and clamped to 0 when
     * formatting.
     */
    public int decimalPlaces = 2;

    public final DateFormat dateFormat = FuelUtils.getDateFormat();

    public PriceChart(boolean averageEnabled, boolean compact) {
        super();
        new Path();
        this.averageEnabled = averageEnabled;
        this.compact = compact;
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
        this.paint.setTextSize(getTextSize());
        this.paint.setTypeface(Typeface.SANS_SERIF);
        final Rect r = new Rect();
        // Label metrics are measured once here, so later changes to the text size setting do not
        // change the margins.
        this.paint.getTextBounds("888888", 0, 6, r);
        this.labelWidth = r.right;
        this.labelHeight = Math.abs(r.bottom - r.top);
    }

    /**
     * Drops NaN or infinite prices without notice and returns this for chaining. The first point
     * sets both bounds and later points widen them; prices 1.5 and then 1.3 give min 1.3 and max
     * 1.5.
     */
    public final PriceChart addPoint(PricePoint pp) {
        final float v = pp.totalPrice.floatValue();
        if (!Float.isNaN(v) && !Float.isInfinite(v)) {
            final long time = pp.time;
            if (points.isEmpty()) {
                // this is the first point being added
                maxPrice = minPrice = v;
                maxTime = minTime = time;
            } else {
                // 2nd or further point
                minPrice = Math.min(minPrice, v);
                maxPrice = Math.max(maxPrice, v);
                minTime = Math.min(minTime, time);
                maxTime = Math.max(maxTime, time);
            }
            points.add(pp);
        }
        return this;
    }

    public final void draw(Canvas canvas, int w, int h) {
        if (!compact)
            canvas.drawColor(darkTheme ? 0xFF303030 : Color.WHITE);
        // The left margin fits the right-aligned price labels drawn at chartLeft - 4; the right
        // margin leaves half a label so centred text near the edge fits.
        chartLeft = Math.round(labelWidth + 8);
        chartRight = Math.round(w - labelWidth / 2f - 4);
        // The top margin leaves room for the title and, when the average is shown, its label at
        // labelHeight * 3.5.
        chartTop = Math.round(isAverageShown() ? (labelHeight * 9f / 2f) : (labelHeight * 3));
        chartBottom = Math.round(h - labelHeight * 2);

        if (Settings.getPreferences().getInt("chart.YAxisAuto", 1) != 0) {
            // Auto mode rounds outward to tenths and pads by 0.1; minPrice 1.234 and maxPrice
            // 1.567 give an axis from 1.1 to 1.7.
            yAxisMin = (float) (Math.floor(minPrice * 10.0) / 10.0 - 0.1);
            yAxisMax = (float) (Math.ceil(maxPrice * 10.0) / 10.0 + 0.1);
        } else {
            // Manual mode scales the price bounds by percentages from settings, 80% and 120% by
            // default; a minimum of 1.5 gives 1.2.
            yAxisMin = (float) (((double) minPrice) * Settings.getPreferences().
                    sharedPreferences.getFloat("chart.YAxisStart", 80.0f) / 100.0);
            yAxisMax = (float) (((double) maxPrice) * Settings.getPreferences().
                    sharedPreferences.getFloat("chart.YAxisStop", 120.0f) / 100.0);
        }

        final long maxTime = getMaxTime();
        final long minTime = getMinTime();

        {
            // Stops at the first consecutive pair that straddles maxTime; with times 0, 10, 20, 30
            // and maxTime 15 it stops at i = 2. If no pair matches, i reaches size and is clamped
            // to the last index; an empty list yields -1.
            int i = 1;
            for (; i < points.size(); ++i) {
                final PricePoint p1 = (PricePoint) points.get(i - 1);
                final PricePoint p2 = (PricePoint) points.get(i);
                if (p1.time <= maxTime && p2.time > maxTime) {
                    break;
                }
            }
            lastIndex = Math.min(i, points.size() - 1);
        }
        {
            // With times 0, 10, 20, 30 and minTime 15 the pair (10, 20) matches at i = 1; if no
            // pair matches, firstIndex falls back to 0.
            int i = 0;
            for (; i < points.size() - 1; ++i) {
                final PricePoint p1 = (PricePoint) points.get(i);
                final PricePoint p2 = (PricePoint) points.get(i + 1);
                if (p1.time <= minTime && p2.time > minTime) {
                    break;
                }
            }
            firstIndex = i < points.size() - 1 ? i : 0;
        }

        paint.setColor(getTextColor());
        paint.setStrokeWidth(compact ? .24f : 1);
        paint.setStyle(Paint.Style.STROKE);
        // box
        canvas.drawRect(chartLeft, chartTop, chartRight, chartBottom, paint);

        paint.setColor(getTextColor());
        paint.setStrokeWidth(compact ? .24f : 1);
        paint.setStyle(Paint.Style.STROKE);
        // With fewer than two points only a message is drawn; buildPath later returns an empty
        // path for such lists.
        if (points.size() < 2) {
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(getTextSize() * 1.5f);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(ContextProvider.getContext().getString(R.string.noDataYet),
                    (chartLeft + chartRight) / 2, chartTop + labelHeight * 2 + 4, paint);
            paint.setStyle(Paint.Style.STROKE);
        } else {
            //// draw grid
            final Path horLinePath = new Path();
            final Path vertLinePath = new Path();

            // compute the step by rounding the leading digit down to 1/2/5 and zeroing the following digits
            final String valueS = Float.toString((yAxisMax - yAxisMin) / 8.0f);
            boolean fraction = false;
            final StringBuilder step = new StringBuilder();
            for (int i = 0; i < valueS.length(); ++i) {
                final char c = valueS.charAt(i);
                if (fraction) {
                    if (Character.isDigit(c))
                        step.append('0');
                    else
                        step.append(c);
                } else {
                    if (Character.isDigit(c) && c != '0') {
                        if (c >= '5') {
                            step.append('5');
                        } else if (c >= '2') {
                            step.append('2');
                        } else {
                            step.append('1');
                        }
                        fraction = true;
                    } else {
                        step.append(c);
                    }
                }
            }
            final float hstep = Float.parseFloat(step.toString());
            // A step of 0.05 gives 2 decimals, 0.5 gives 1, 2 gives 0 and 20 gives -1.
            decimalPlaces = hstep >= 10 ? -1 : hstep >= 1 ? 0 : hstep >= .1 ? 1 : 2;
            // The reciprocal rounds the first line up to a multiple of the step; yAxisMin 1.12
            // with step 0.05 starts at ceil(22.4) / 20 = 1.15.
            final float hstep1 = 1 / hstep;

            paint.setTextAlign(Paint.Align.RIGHT);
            paint.setTextSize(getTextSize());
            paint.setTypeface(Typeface.SANS_SERIF);
            // The extra 0.05 lets the top line survive float drift from repeated addition; lines
            // outside the box are skipped below.
            for (float v = (float) (Math.ceil(yAxisMin * hstep1) / hstep1); v < yAxisMax + 0.05; v += hstep) {
                final float y = valueToY(v);
                if (!(y < chartTop) && !(y > chartBottom)) {
                    horLinePath.moveTo(chartLeft, y);
                    horLinePath.lineTo(chartRight, y);
                    paint.setStyle(Paint.Style.FILL);
                    // The inner format builds the pattern, e.g. "%.2f" for 2 decimals; a negative
                    // decimalPlaces becomes "%.0f".
                    canvas.drawText(String.format(String.format("%%.%df", Math.max(0, decimalPlaces)), v),
                            chartLeft - 4, y + labelHeight / 2, paint);
                    paint.setStyle(Paint.Style.STROKE);
                }
            }

            {
                final Calendar c1 = MiscUtils.toCalendar(((PricePoint) points.get(firstIndex)).time);
                final Calendar c2 = MiscUtils.toCalendar(((PricePoint) points.get(lastIndex)).time);
                final Calendar m1 = new GregorianCalendar(c1.get(Calendar.YEAR), c1.get(Calendar.MONTH), 1);
                final Calendar m2 = new GregorianCalendar(c2.get(Calendar.YEAR), c2.get(Calendar.MONTH), 1);
                // m2 is the first day of the month after the last visible point, so the span
                // covers whole months.
                m2.add(Calendar.MONTH, 1);
                // Months are counted as 30 days and the step is about a tenth of them, at least 1.
                // January to December gives 12 months and a step of 1, and 25 months gives
                // round(2.5) = 3.
                int months = (int) ((m2.getTimeInMillis() - m1.getTimeInMillis()) / (30 * 24 * 3600 * 1000L));
                months = (int) Math.round(Math.max(months / 10.0, 1));

                paint.setTextAlign(Paint.Align.CENTER);
                paint.setTextSize(getTextSize());
                final Rect r = new Rect();
                final Calendar c = (Calendar) m1.clone();
                int prevRight = -1;
                // Walks month starts from m1 up to the last visible point's time, drawing only
                // those strictly inside the box.
                while (c.before(c2)) {
                    final float x = Math.round(timeToX(c.getTimeInMillis()));
                    if (x > chartLeft && x < chartRight) {
                        // vert. line
                        vertLinePath.moveTo(x, chartTop);
                        vertLinePath.lineTo(x, chartBottom);
                        // date text
                        paint.setStyle(Paint.Style.FILL);
                        final String s = String.format("%1$ty-%1$tm", c);
                        paint.getTextBounds(s, 0, s.length(), r);
                        // prevRight is the right edge of the last drawn date, so a date that would
                        // overlap it is skipped while its grid line is kept.
                        if (r.left + x > prevRight) {
                            canvas.drawText(s, x, chartBottom + labelHeight + 4, paint);
                            prevRight = Math.round(r.right + x);
                        }
                        paint.setStyle(Paint.Style.STROKE);
                    }
                    c.add(Calendar.MONTH, months);
                }
            }

            // draw grid lines
            final DashPathEffect gridEffect = new DashPathEffect(new float[]{1, 2}, 0);
            final DashPathEffect verticalEffect = new DashPathEffect(new float[]{3, 7}, 0);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(getTextColor());
            paint.setStrokeWidth(compact ? 0.24f : 1);
            {
                paint.setPathEffect(gridEffect);
                canvas.drawPath(horLinePath, paint);
                paint.setPathEffect(verticalEffect);
                canvas.drawPath(vertLinePath, paint);
                paint.setPathEffect(null);
            }
        }
        //// draw "chart" (price line)
        final boolean showPoints = (lastIndex - firstIndex) > 0
                && (float) w / (lastIndex - firstIndex) > labelWidth * 0.5f;
        // The clip keeps lines and point labels inside the box; restore comes before the title,
        // which lies above it.
        canvas.save();
        canvas.clipRect(chartLeft, chartTop, chartRight, chartBottom);
        if (isAverageShown()) {
            if (averagePoints == null) {
                averagePoints = new ArrayList(points.size());
                final AppPreferences prefs = Settings.getPreferences();
                if (prefs.getInt("chart.showAverage", 1) != 0) {
                    if (prefs.getInt("chart.useMovingAverage", 1) != 0) {
                        // Quantity-weighted moving average: the sum of price*quantity over the
                        // last N points divided by their total quantity. The first N points use
                        // every point so far.
                        final int N = prefs.getInt("chart.movingAverageN", 10);
                        if (points.size() >= 1) {
                            // Holds the points currently in the window, so the oldest can be
                            // subtracted when a new one arrives beyond N.
                            final LinkedList last = new LinkedList();

                            points.get(0);
                            averagePoints.clear();
                            double a = 0;
                            double s = 0;
                            int i = 0;
                            for (final Object point : points) {
                                final PricePoint pointN = (PricePoint) point;
                                final double pointNPrice = pointN.totalPrice.doubleValue();
                                final double pointNQty = pointN.getQuantity();
                                final double average;
                                // Example with N = 2 and points (1.0, qty 10), (1.2, 20), (1.4,
                                // 10): the averages are 1.0, 34/30 = 1.133, then after removing
                                // the first point (24 + 14)/30 = 1.267. A zero total quantity
                                // gives NaN.
                                if (i < N) {
                                    s += pointNQty;
                                    a = pointNPrice * pointNQty + a;
                                    ++i;
                                    average = a / s;
                                } else {
                                    // remove from the "set" what leaves the window
                                    final PricePoint np = (PricePoint) last.removeFirst();
                                    final double np1Price = np.totalPrice.doubleValue();
                                    a = pointNPrice * pointNQty + (a - np.getQuantity() * np1Price);
                                    s = s - np.getQuantity() + pointNQty;
                                    average = a / s;
                                }
                                last.addLast(pointN);
                                averagePoints.add(new PricePoint(average, pointN.time));
                            }
                        }
                    } else {
                        // Running overall average weighted by quantity: each entry is the sum of
                        // price*quantity divided by the total quantity of all points up to it.
                        averagePoints.clear();
                        double a = 0, s = 0, c;
                        for (final Object point : points) {
                            final PricePoint ppN = (PricePoint) point;
                            s = ppN.getQuantity() + s;
                            c = ppN.getQuantity() * ppN.totalPrice.doubleValue() + a;
                            averagePoints.add(new PricePoint(c / s, ppN.time));
                            a = c;
                        }
                    }
                }
            }
            // The average line is 70% of the price stroke width but at least 1 pixel.
            paint.setStrokeWidth(Math.max(1, getStrokeWidth() * 0.7f));
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(!compact && darkTheme ? MOVING_AVERAGE_COLOR : AVERAGE_COLOR);
            canvas.drawPath(buildPath(averagePoints, false), paint);
        }
        paint.setStrokeWidth(getStrokeWidth());
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(PRICE_COLOR);
        canvas.drawPath(buildPath(points, showPoints), paint);

        if (showPoints) {
            // draw value above and date text under the point
            final Paint paint2 = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
            paint2.setTextAlign(Paint.Align.CENTER);
            paint2.setColor(getTextColor());
            paint2.setTextSize(getTextSize());
            paint2.setTypeface(Typeface.SANS_SERIF);
            if (points.size() >= 2) {
                final LinkedList hits = new LinkedList();
                final Rect r = new Rect();
                final Rect r2 = new Rect();
                // Each label box joins the value text above the point and the date below it. A box
                // is drawn only if it stays inside the box horizontally and overlaps none of the
                // ten most recently drawn boxes.
                for (int i = firstIndex; i <= lastIndex; ++i) {
                    final PricePoint p = (PricePoint) points.get(i);
                    final float x = timeToX(p.time);
                    final float y = valueToY(p.totalPrice);
                    final String valueS = String.format(String.format("%%.%df", Math.max(0, decimalPlaces + 1)),
                            ((PricePoint) points.get(i)).totalPrice.floatValue());
                    final long tx = ((PricePoint) points.get(i)).time;
                    final String labelS = dateFormat.format(tx);
                    paint2.getTextBounds(valueS, 0, valueS.length(), r);
                    r.offset(Math.round(x), Math.round(y - 2));
                    paint2.getTextBounds(labelS, 0, labelS.length(), r2);
                    r2.offset(Math.round(x), Math.round(y + labelHeight + 2));
                    r.union(r2);
                    // getTextBounds measures from the text origin, but the text is centred at x,
                    // so half the width is subtracted to test the centred extent.
                    if (r.left - r.width() / 2 >= chartLeft && r.right - r.width() / 2 <= chartRight) {
                        boolean fits = true;
                        for (final Object hit2 : hits) {
                            final Rect hit = (Rect) hit2;
                            if (hit.intersects(r.left, r.top, r.right, r.bottom)) {
                                fits = false;
                                break;
                            }
                        }
                        if (fits) {
                            canvas.drawText(valueS, x, y - 2, paint2);
                            canvas.drawText(labelS, x, y + labelHeight + 2, paint2);
                            hits.addFirst(new Rect(r));
                            if (hits.size() > 10) {
                                hits.removeLast();
                            }
                        }
                    }
                }
            }
        }

        canvas.restore();
        {
            // draw title
            paint.setStyle(Paint.Style.FILL);
            final Rect tr = new Rect();
            paint.setTextSize(getTextSize() * 1.5f);
            paint.getTextBounds(title, 0, title.length(), tr);
            // A title wider than w - 4 at 1.5x size is scaled down to fit. Width 300 and a title
            // of 400 px give 296/400*1.5, about 1.11 times the base size.
            if (tr.width() >= w - 4) {
                paint.setTextSize(getTextSize() * ((float) (w - 4) / tr.width() * 1.5f));
            }

            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(title, w / 2f, labelHeight * 2 + 2, paint);

            if (isAverageShown()) {
                // draw average label
                final AppPreferences prefs = Settings.getPreferences();
                final String avgTitle;
                // The label names the moving average with its N, or the overall average, matching
                // the series built above.
                if (prefs.getInt("chart.useMovingAverage", 1) != 0) {
                    avgTitle = DalvoRixApp.getInstance().getString(R.string.movingAverageX,
                            prefs.getInt("chart.movingAverageN", 10));
                } else {
                    avgTitle = DalvoRixApp.getInstance().getString(R.string.overallAverage);
                }
                paint.setStyle(Paint.Style.FILL);
                final Rect r = new Rect();
                paint.setTextSize(getTextSize());
                paint.getTextBounds(avgTitle, 0, avgTitle.length(), r);
                paint.setTextAlign(Paint.Align.CENTER);
                paint.setColor(!compact && darkTheme ? MOVING_AVERAGE_COLOR : AVERAGE_COLOR);
                canvas.drawText(avgTitle, w / 2f, labelHeight * 3.5f + 2, paint);
            }
        }
    }

    /**
     * Compact charts use 2.5*0.24 = 0.6. Otherwise the width is the mean dpi divided by 120,
     * clamped to 1..4, so 320 dpi gives about 2.67.
     */
    public final float getStrokeWidth() {
        if (compact) {
            return 2.5f * (compact ? .24f : 1);
        } else {
            final DisplayMetrics metrics = DalvoRixApp.getInstance().getResources().getDisplayMetrics();
            return Math.min(4, Math.max(1, (metrics.xdpi + metrics.ydpi) / 2.0f / 120));
        }
    }

    /**
     * Compact charts use the setting (default 4) doubled as raw pixels; otherwise the setting is
     * read as points and converted to pixels with the display metrics.
     */
    public final float getTextSize() {
        if (cachedTextSize < 0) {
            if (compact) {
                cachedTextSize = Settings.getPreferences().sharedPreferences
                        .getFloat("chart.textSize", 4.0f) * 2.0f;
            } else {
                cachedTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PT,
                        Settings.getPreferences().sharedPreferences
                                .getFloat("chart.textSize", 4.0f),
                        DalvoRixApp.getInstance().getResources().getDisplayMetrics());
            }
        }
        return cachedTextSize;
    }

    public final int getTextColor() {
        return compact || !darkTheme ? Color.BLACK : Color.WHITE;
    }

    /**
     * The window is centred at minTime + range*offsetRatio with half-width range*scaleRatio/2. A
     * range of 0..1000 with offset 0.5 and scale 0.4 gives 300..700.
     */
    public final long getMinTime() {
        return minTime + Math.round((maxTime - minTime) * offsetRatio)
                - Math.round((maxTime - minTime) * scaleRatio / 2);
    }

    public final long getMaxTime() {
        return minTime + Math.round((maxTime - minTime) * offsetRatio)
                + Math.round((maxTime - minTime) * scaleRatio / 2);
    }

    public final boolean isAverageShown() {
        return averageEnabled && Settings.getPreferences().getInt("chart.showAverage", 1) != 0;
    }

    /**
     * Linear mapping of the visible window onto the box width; times outside the window land
     * outside the box and are clipped.
     */
    public final float timeToX(long time) {
        final long minTime = getMinTime(), maxTime = getMaxTime();
        // All points at one time: they are drawn in the middle.
        if (maxTime == minTime) {
            return chartLeft + (chartRight - chartLeft) / 2f;
        }
        final float relative = (float) ((time - minTime) / (double) (maxTime - minTime));
        return chartLeft + (chartRight - chartLeft) * relative;
    }

    /**
     * Inverted because canvas y grows downward: yAxisMin maps to chartBottom and yAxisMax to
     * chartTop.
     */
    public final float valueToY(Number value) {
        final float y = (value.floatValue() - yAxisMin) / (yAxisMax - yAxisMin);
        return chartBottom - (chartBottom - chartTop) * y;
    }

    /**
     * Connects only the firstIndex..lastIndex slice, so the list must be at least as long as
     * points; averagePoints has one entry per point. Lists of one or no points give an empty path,
     * and label adds dots of radius 2.
     */
    public final Path buildPath(ArrayList points2, boolean label) {
        final Path path = new Path();
        if (points2.size() > 1) {
            for (int i = firstIndex; i <= lastIndex; ++i) {
                final PricePoint p = (PricePoint) points2.get(i);
                if (path.isEmpty()) {
                    path.moveTo(timeToX(p.time), valueToY(p.totalPrice));
                } else {
                    path.lineTo(timeToX(p.time), valueToY(p.totalPrice));
                }
            }
            if (label) {
                for (int i = firstIndex; i <= lastIndex; ++i) {
                    final PricePoint p = (PricePoint) points2.get(i);
                    path.addCircle(timeToX(p.time), valueToY(p.totalPrice), 2, Path.Direction.CCW);
                }
            }
        }
        return path;
    }

    /**
     * Scrolls horizontally
     *
     * @param offsetRatio offset relative to the visible range
     * @return whether the offset changed
     */
    public final boolean scrollBy(float offsetRatio) {
        // The delta is scaled by scaleRatio, so 1.0 moves one window width. With scale 0.5,
        // scrollBy(0.2) moves offset 0.5 to 0.6, clamped to 0.25..0.75; at an edge it returns
        // false.
        final double old = this.offsetRatio;
        this.offsetRatio = this.offsetRatio + offsetRatio * scaleRatio;
        this.offsetRatio = Math.min(1 - (0.5 * scaleRatio), Math.max(0.5 * scaleRatio, this.offsetRatio));
        return old != this.offsetRatio;
    }
}
