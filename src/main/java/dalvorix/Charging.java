/*
 * Charging is a vehicle record for one charge, adding consumption, price, currency and partial and
 * self-generated flags to the fields held by VehicleRecord. It can be built from plain values,
 * from an XML element or from the current row of a database cursor. Each path first lets the
 * VehicleRecord constructor read the shared fields, then fills its own. toXml and toCsvLine write
 * the record back out.
 */
package dalvorix;

import android.database.Cursor;

import java.util.Formatter;
import java.util.Locale;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public final class Charging extends VehicleRecord implements ChargeInterface {
	public final double consumption;
	public final double price;
	public final String currency;
	public final boolean isPartial;
	public final boolean isSelfGenerated;

	public Charging(long time_, long car_, double odometr_, double consumption_, double price_, String currency_,
			boolean isPartial_, boolean selfGen_, String note_) {
		super(time_, car_, odometr_, note_);
		consumption = consumption_;
		price = price_;
		currency = currency_;
		isPartial = isPartial_;
		isSelfGenerated = selfGen_;
	}

	/**
	 * Consumption is parsed with no guard, so a missing or malformed value stops construction.
	 * Price, currency and both flags fall back to 0.0, an empty string and false when reading them
	 * throws.
	 */
	public Charging(Element fromRecord, long timeOverride) {
		super(fromRecord, timeOverride);
		consumption = Double.parseDouble(XmlUtils.getChildElement(fromRecord, "consumption")
				.getFirstChild().getNodeValue());
		double priceTemp = 0.0;
		try {
			priceTemp = XmlUtils.getDoubleValue(fromRecord, "price");
		} catch (Exception e) {
		}
		this.price = priceTemp;
		String currencyNow = "";
		try {
			currencyNow = XmlUtils.getChildElement(fromRecord, "currency")
					.getFirstChild().getNodeValue();
		} catch (Exception e) {
		}
		this.currency = currencyNow;
		boolean isPartialNow = false;
		try {
			isPartialNow = Boolean.parseBoolean(XmlUtils.getChildElement(
					fromRecord, "isPartial").getFirstChild().getNodeValue());
		} catch (Exception e) {
		}
		isPartial = isPartialNow;
		boolean isSelfGen = false;
		try {
			isSelfGen = Boolean.parseBoolean(XmlUtils.getChildElement(fromRecord,
					"isSelfGenerated").getFirstChild().getNodeValue());
		} catch (Exception e) {
		}
		isSelfGenerated = isSelfGen;
	}

	/**
	 * Warning! The Cursor view on the table should be created with all columns
	 */
	public Charging(Cursor recordPosition) {
		// Columns are looked up by name with getColumnIndexOrThrow, so a cursor lacking any of
		// them throws here.
		super(recordPosition);
		consumption = recordPosition.getDouble(recordPosition
				.getColumnIndexOrThrow("consumption"));
		price = recordPosition.getDouble(recordPosition
				.getColumnIndexOrThrow("price"));
		currency = VehicleRecord.readString(recordPosition, "currency");
		// Both flags are stored as integers: any nonzero value reads as true, and zero as false.
		isPartial = (recordPosition.getInt(recordPosition
				.getColumnIndexOrThrow("isPartial")) != 0);
		isSelfGenerated = (recordPosition.getInt(recordPosition
				.getColumnIndexOrThrow("selfGen")) != 0);
	}

	@Override
	public final double getPricePerLiter() {
		return price;
	}

	@Override
	public final String getCurrency() {
		return currency;
	}
	
	@Override
	public final double getLatitude() {
		return consumption;
	}
	
	@Override
	public final boolean isActive() {
		return isPartial;
	}
	
	@Override
	public final boolean isOpen() {
		return isSelfGenerated;
	}

	@Override
	public final String getElementName() {
		return "charging";
	}

	@Override
	public final Element toXml(Document document, boolean timeOverride) {
		// An empty or null currency and false flags are left out of the XML. The XML constructor
		// turns those missing elements back into an empty string and false, so reading the XML
		// back gives the same values.
		final Element e = super.toXml(document, timeOverride);
		XmlUtils.appendTextElement(Double.toString(consumption), document, e,
				"consumption");
		XmlUtils.appendTextElement(Double.toString(price), document, e, "price");
		if (currency != null && !currency.isEmpty()) {
			XmlUtils.appendTextElement(currency, document, e, "currency");
		}
		if (isPartial) {
			XmlUtils.appendTextElement(Boolean.toString(isPartial),
					document, e, "isPartial");
		}
		if (isSelfGenerated)
			XmlUtils.appendTextElement(Boolean.toString(isSelfGenerated),
					document, e, "isSelfGenerated");
		return e;
	}

	/**
	 * Builds one delimited text line describing this record.
	 */
	public final String toCsvLine() {
		// The delimiter is looked up on each call rather than kept, so output follows the current
		// separator setting.
		final char delimiter = AttrStrings.csvSeparator();
		final StringBuilder sb = new StringBuilder();
		final Formatter formatter = new Formatter(sb);
		// The columns are date, time, mileage, consumption, price, currency, self-generated (1 or
		// 0), note and partial (1 or 0), and %n ends the line. Mileage is divided by the distance
		// factor and printed to one decimal: 12345.67 with a factor of 1 gives "12345.7". Decimals
		// use the default locale. The delimiter is replaced by spaces inside the note so that the
		// note stays one column.
		formatter.format("%s%c%s%c%s%c%s%c%s%c%s%c%d%c%s%c%d%n",
				VehicleRecord.dateFormat.format(Long.valueOf(timestamp)), delimiter,
				VehicleRecord.timeFormat.format(Long.valueOf(timestamp)), delimiter,
				String.format(Locale.getDefault(), "%.1f", Double.valueOf(mileage / UnitUtils.getDistanceFactor())),
				delimiter, String.format(Locale.getDefault(), "%.2f", Double.valueOf(consumption)),
				delimiter, 
				String.format(Locale.getDefault(), "%.2f", Double.valueOf(price)),
				delimiter,
				currency, delimiter,
				isSelfGenerated ? 1 : 0, delimiter,
				note.replace(delimiter, ' '), delimiter,
				isPartial ? 1 : 0);
		return sb.toString();
	}
}
