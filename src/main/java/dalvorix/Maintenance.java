/*
 * Models a maintenance reminder for a vehicle: type, name, initial value, period, notification
 * flag, and optional last notification and residual period. The checked constructor rejects an
 * empty name and a non-positive period with localized Exceptions. The Cursor constructor reads
 * columns 0 to 8 without checks. fromCursor and fromXml both map the type ordinal 0 to
 * DistanceMaintenance and 1, 2, 3 to CursorDateItem with arguments 0, 1, 2. toXml writes the
 * element names that fromXml reads back; fromXml takes vehicleId from its caller.
 */
package dalvorix;

import android.content.Context;
import android.database.Cursor;

import at.mivania.android.dalvorix.DalvoRixApp;
import at.mivania.android.dalvorix.R;

import java.util.GregorianCalendar;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public abstract class Maintenance {
    public final double initial;
    public final MaintenanceType type;
    public final String name;
    public final double period;
    public final boolean doNotification;
    /**
     * Left mutable so fromCursor can seed it after construction when it is missing.
     */
    public Double lastNotification = null;
    public final Double residualPeriod;
    public final long vehicleId;
    /**
     * -1 marks an item with no stored id; fromXml keeps -1 when _id is absent or unparsable.
     */
    public long id = -1L;

    public abstract double computeRemaining(final Object value);
    
    public abstract String getName();

    public abstract double getPeriod();

    public abstract String getTypeLabel();
    
    public abstract boolean isRepeating();

    public abstract Object getLimit();

    /**
     * The checks run after name and period are assigned; a failure throws a checked Exception
     * whose text comes from string resources.
     */
    public Maintenance(final long vehicleId, final MaintenanceType type, final String name, final double initial, final double period, final boolean doNotification, final Double lastNotification, final Double residualPeriod) throws Exception {
        this.vehicleId = vehicleId;
        this.type = type;
        this.name = name;
        this.initial = initial;
        this.period = period;
        final Context instance = DalvoRixApp.getInstance();
        if (name == null || name.isEmpty()) {
            final String string = instance.getString(R.string.xMustNotBeEmpty, instance.getString(R.string.name));
            throw new Exception(string);
        }
        if (period <= 0.0) {
            final String string = instance.getString(R.string.xMustBeGreaterThan0, instance.getString(R.string.period));
            throw new Exception(string);
        }
        this.doNotification = doNotification;
        this.lastNotification = lastNotification;
        this.residualPeriod = residualPeriod;
    }

    /**
     * Null passes through; otherwise the value is held between 1.0 and min_value. (50, 30) gives
     * 30.0, (0.2, 30) gives 1.0, and any min_value below 1 gives 1.0.
     */
    public static Double clampPeriod(Double max_value, final double min_value) {
        if (max_value == null) {
            return null;
        }
        max_value = Math.max(1.0, Math.min(min_value, max_value));
        return max_value;
    }

    public static Maintenance fromCursor(final Cursor cursor) {
        // Column 2 holds the type ordinal, so values()[i].ordinal() is just i; an out-of-range
        // ordinal throws ArrayIndexOutOfBoundsException.
        switch (MaintenanceType.values()[cursor.getInt(2)].ordinal()) {
            default: {
                throw new IncompatibleClassChangeError();
            }
            case 3: {
                final CursorDateItem cursorDateItem = new CursorDateItem(cursor, 2);
                // An item that notifies, has a residual period and has no recorded notification
                // gets the Julian day of its period start as lastNotification.
                if (cursorDateItem.doNotification && cursorDateItem.residualPeriod != null && cursorDateItem.lastNotification == null) {
                    cursorDateItem.lastNotification = (double) UnitUtils.toJulianDay(cursorDateItem.periodStart());
                }
                return cursorDateItem;
            }
            case 2: {
                final CursorDateItem cursorDateItem2 = new CursorDateItem(cursor, 1);
                if (cursorDateItem2.doNotification && cursorDateItem2.residualPeriod != null && cursorDateItem2.lastNotification == null) {
                    cursorDateItem2.lastNotification = (double) UnitUtils.toJulianDay(cursorDateItem2.periodStart());
                }
                return cursorDateItem2;
            }
            case 1: {
                final CursorDateItem cursorDateItem3 = new CursorDateItem(cursor, 0);
                if (cursorDateItem3.doNotification && cursorDateItem3.residualPeriod != null && cursorDateItem3.lastNotification == null) {
                    cursorDateItem3.lastNotification = (double) UnitUtils.toJulianDay(cursorDateItem3.periodStart());
                }
                return cursorDateItem3;
            }
            case 0: {
                final DistanceMaintenance distanceItem = new DistanceMaintenance(cursor);
                if (distanceItem.doNotification && distanceItem.residualPeriod != null && distanceItem.lastNotification == null) {
                    // For distance items the seed is limit + current - period: limit 15000,
                    // current 12000 and period 10000 give 17000.
                    final double limit = distanceItem.getLimit();
                    distanceItem.lastNotification = limit + distanceItem.getCurrentValue() - distanceItem.period;
                }
                return distanceItem;
            }
        }
    }

    public static Maintenance fromXml(final Element element, final long vehicleId) throws Exception {
        final String[] idPath = {"_id"};
        long id = -1L;
        try {
            // Parsing errors for _id are swallowed, so id stays -1.
            id = Long.parseLong(XmlUtils.findChild(element, idPath).getFirstChild().getNodeValue());
        } catch (Exception ex) {}
        // Type, name, initial and period are read outside any try, so a failed lookup or parse
        // throws out of fromXml.
        final MaintenanceType type = MaintenanceType.valueOf(XmlUtils.findChild(element, "type").getFirstChild().getNodeValue());
        final String nodeValue = XmlUtils.findChild(element, "name").getFirstChild().getNodeValue();
        final double initial = Double.parseDouble(XmlUtils.findChild(element, "initial").getFirstChild().getNodeValue());
        final double period = Double.parseDouble(XmlUtils.findChild(element, "period").getFirstChild().getNodeValue());
        GregorianCalendar startDate = null;
        // For date-based types, initial is a Julian day rounded to an int before conversion, so
        // 2459000.6 becomes 2459001.
        if (type != MaintenanceType.DISTANCE) {
            final int julianDay = (int) Math.round(initial);
            startDate = UnitUtils.julianToGregorian(julianDay);
        }
        final String[] notificationPath = {"doNotification"};
        boolean doNotification = false;
        int notificationFlag = 0;
        try {
            // A missing or unreadable doNotification counts as 0; any non-zero value turns
            // notification on.
            notificationFlag = XmlUtils.readInt(element, notificationPath);
        } catch (Exception ex2) {}
        if (notificationFlag != 0) {
            doNotification = true;
        }
        Double lastNotification = null;
        try {
            // Optional values stay null when their element is missing or does not parse.
            lastNotification = Double.parseDouble(XmlUtils.findChild(element, "lastNotification").getFirstChild().getNodeValue());
        } catch (Exception ex3) {}
        Double residualPeriod = null;
        try {
            residualPeriod = Double.parseDouble(XmlUtils.findChild(element, "residualPeriod").getFirstChild().getNodeValue());
        } catch (Exception ex4) {}
        final Maintenance maintenance;
        // Uses the same ordinal mapping as fromCursor, so XML and database rows build the same
        // subclass.
        switch (type.ordinal()) {
            default: {
                throw new IncompatibleClassChangeError();
            }
            case 3: {
                // Date-based periods are rounded to whole ints: 6.5 becomes 7.
                maintenance = new CursorDateItem(vehicleId, nodeValue, startDate, (int) Math.round(period), doNotification, lastNotification, residualPeriod, 2);
                maintenance.id = id;
                break;
            }
            case 2: {
                maintenance = new CursorDateItem(vehicleId, nodeValue, startDate, (int) Math.round(period), doNotification, lastNotification, residualPeriod, 1);
                maintenance.id = id;
                break;
            }
            case 1: {
                maintenance = new CursorDateItem(vehicleId, nodeValue, startDate, (int) Math.round(period), doNotification, lastNotification, residualPeriod, 0);
                maintenance.id = id;
                break;
            }
            case 0: {
                maintenance = new DistanceMaintenance(vehicleId, nodeValue, initial, period, doNotification, lastNotification, residualPeriod);
                maintenance.id = id;
                break;
            }
        }
        return maintenance;
    }

    /**
     * Column layout: 0 id, 1 vehicleId, 2 type ordinal, 3 name, 4 initial, 5 period, 6
     * notification flag as int, 7 and 8 nullable doubles. None of the constructor checks are
     * applied here.
     */
    public Maintenance(final Cursor cursor) {
        this.lastNotification = null;
        this.id = cursor.getLong(0);
        this.vehicleId = cursor.getLong(1);
        this.type = MaintenanceType.values()[cursor.getInt(2)];
        this.name = cursor.getString(3);
        this.initial = cursor.getDouble(4);
        this.period = cursor.getDouble(5);
        this.doNotification = (cursor.getInt(6) != 0);
        Double lastNotification;
        if (cursor.isNull(7)) {
            lastNotification = null;
        } else {
            lastNotification = cursor.getDouble(7);
        }
        this.lastNotification = lastNotification;
        Double value;
        if (!cursor.isNull(8)) {
            value = cursor.getDouble(8);
        } else {
            value = null;
        }
        this.residualPeriod = value;
    }

    public final Element toXml(final Document document, final boolean b) {
        final Element element = document.createElement("maintenance");
        // String concatenation formats doubles as Double.toString, such as "10000.0", which
        // Double.parseDouble in fromXml reads back.
        XmlUtils.appendElement("" + this.id, document, element, new String[]{"_id"});
        // vehicleId is written only when b is true; fromXml never reads it.
        if (b) {
            XmlUtils.appendElement("" + this.vehicleId, document, element, new String[]{"vehicleId"});
        }
        XmlUtils.appendElement(this.type.name(), document, element, new String[]{"type"});
        XmlUtils.appendElement(this.name, document, element, new String[]{"name"});
        XmlUtils.appendElement("" + this.initial, document, element, new String[]{"initial"});
        XmlUtils.appendElement("" + this.period, document, element, new String[]{"period"});
        XmlUtils.appendElement(this.doNotification ? "1" : "0", document, element, new String[]{"doNotification"});
        final Double lastNotification = this.lastNotification;
        // Null optional values write no element, which fromXml reads back as null.
        if (lastNotification != null) {
            XmlUtils.appendElement("" + lastNotification, document, element, new String[]{"lastNotification"});
        }
        final Double residualPeriod = this.residualPeriod;
        if (residualPeriod != null) {
            XmlUtils.appendElement("" + residualPeriod, document, element, new String[]{"residualPeriod"});
        }
        return element;
    }
}
