/*
 * Station of the Petrol data source whose details come from scraping the station's public web
 * page. loadDetails fetches the page by zero-padded id, extracts a price and unit per known fuel
 * with regular expressions, falls back to recording which fuels are listed when no price parses,
 * and then extracts and tidies the phone number. parseOpeningHours separately turns a JSON
 * opening-hours object into a FuelWrapper; its result is stored in the public openingHours field,
 * which getOpeningHours returns. getPhone returns "" until loadDetails has found a number.
 */
package dalvorix;

import android.graphics.drawable.Drawable;

import at.mivania.android.dalvorix.R;

import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PetrolStation extends FuelStation2 implements Loadable
{

	public final long stationId;
	public final String address;
	public FuelWrapper openingHours = null;
	public String phoneNumber = "";

	public final FuelType preferredFuelType;

	public PetrolStation(final long id, final FuelType preferredFuel, final String address, final double latitude, final double longitude,
			final String stateOrRegion, final String city, final String postalCode)
	{
		super("Petrol", latitude, longitude, stateOrRegion, city, postalCode, EnumSet.noneOf(FuelType.class));
		this.stationId = id;
		this.preferredFuelType = preferredFuel;
		this.address = address;
	}

	/**
	 * FUEL_NAMES[i] pairs with FUEL_TYPES[i], so both arrays must keep the same order and length;
	 * the names are inserted unescaped into regular expressions and must contain no regex
	 * metacharacters.
	 */
	public static final String[] FUEL_NAMES = new String[] { "Q Max Diesel", "Q Max 95", "Q Max 100", "Q Max LPG", "Q Max iQ Diesel", "AdBlue" };

	public static final FuelType[] FUEL_TYPES = new FuelType[] { FuelType.DIESEL, FuelType.SUPER95, FuelType.PREMIUMSUPER, FuelType.AUTOGASLPG,
			FuelType.PREMIUMDIESEL, FuelType.ADBLUE };

	@Override
	public final String getAddress()
	{
		String result = this.address;
		if (!result.isEmpty())
		{
			return result;
		}
		return "";
	}

	public static final String[] DAY_KEYS = new String[] { "mon", "tue", "wed", "thu", "fri", "sat", "sun" };

	/**
	 * Reads only the first entry per day. DAY_KEYS[i] is paired with Weekday.values()[i], so both
	 * must list the days in the same order. Returns null rather than an empty list.
	 */
	public static FuelWrapper parseOpeningHours(final JSONObject time) throws JSONException
	{
		JSONObject times = time.getJSONObject("activeOpeningHours").getJSONObject("times");

		FuelWrapper result = new FuelWrapper(8);
		// Seven days are read; a day whose array is missing or empty contributes no slot.
		for (int i = 0; i < 7; i++)
		{
			JSONArray utilityValue = times.optJSONArray(DAY_KEYS[i]);
			if (utilityValue != null && utilityValue.length() > 0)
			{
				JSONObject timeEntry = utilityValue.getJSONObject(0);
				FuelSlot openingPeriod = new FuelSlot(Weekday.values()[i], new TimeOfDay(timeEntry.getString("open")),
						new TimeOfDay(timeEntry.getString("close")));
				result.addEntry(openingPeriod);
			}
		}
		// A station with no usable day reports null so callers can tell "no hours" from an empty
		// schedule.
		if (result.allEmpty())
		{
			return null;
		}
		return result;
	}

	@Override
	public final void loadDetails()
	{
		// %04d zero-pads short ids, e.g. id 42 gives ".../0042"; ids of five or more digits are
		// printed in full.
		String url = String.format(Locale.ENGLISH, "https://www.petrol.si/prodajna-mesta/%04d", stationId);
		HttpClient httpRequest = new HttpClient(AppContext.serviceUrl(url), 0);
		final LinkedHashMap httpRequestHeaders = httpRequest.headers;
		httpRequest.addMultiValue("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,image/avif,image/webp,*/*;q=0.8", httpRequestHeaders);
		httpRequest.addMultiValue("Host", "www.petrol.si", httpRequestHeaders);
		httpRequest.addMultiValue("Upgrade-Insecure-Requests", "1", httpRequestHeaders);
		httpRequest.addMultiValue("Accept-Language", "en-US,en;q=0.8", httpRequestHeaders);
		httpRequest.addMultiValue("User-Agent", "Mozilla", httpRequestHeaders);
		httpRequest.addMultiValue("Referer", "google.com", httpRequestHeaders);
		httpRequest.addMultiValue("Cookie", "JSESSIONID=123456789ABCDEF0123456789ABCDEF0;", httpRequestHeaders);
		httpRequest.timeoutMs = 30 * 1000;
		httpRequest.readErrorStream = true;
		String rawResponse = httpRequest.executeGet();
		for (int i = 0; i < FUEL_NAMES.length; i++)
		{
			// (?i)...(?-i) makes only the fuel name case-insensitive, DOTALL lets .*? cross line
			// breaks, and the lazy quantifiers take the first price after that name. For "1.459
			// EUR/L", group 1 is "1.459" and group 2 is "EUR"; a price without a decimal point
			// does not match.
			Matcher matcher = Pattern.compile(
					"<p class=\"location-detail__service-item-text\">(?i)" + FUEL_NAMES[i] + "(?-i)</p>.*?<p class=\"location-detail__service-item-price\">.*?([0-9]*\\.[0-9]+) (.*?)/L.*?</p>",
					Pattern.DOTALL).matcher(rawResponse);
			if (matcher.find())
			{
				try
				{
					// A parse failure skips only this fuel; the other fuels are still tried.
					FuelType fuelType = FUEL_TYPES[i];
					double price = Double.parseDouble(matcher.group(1));
					String priceUnit = matcher.group(2);
					FuelPrice priceEntry = new FuelPrice(fuelType, price, priceUnit, fuelType.toString(), i);
					this.fuelTypes.add(FUEL_TYPES[i]);
					putPrice(fuelType, priceEntry);
					// Only the preferred fuel type is additionally passed to putIfEnabled.
					if (fuelType == this.preferredFuelType)
					{
						putIfEnabled(priceEntry);
					}
				}
				catch (Exception e)
				{
				}
			}
		}
		// Without prices, at least record which fuels the station offers
		if (this.fuelTypes.isEmpty())
		{
			// Runs only when no fuel was recorded above, matching the bare fuel name without any
			// price.
			for (int i = 0; i < FUEL_NAMES.length; i++)
			{
				Matcher matcher = Pattern.compile("<p class=\"location-detail__service-item-text\">(?i)" + FUEL_NAMES[i] + "(?-i)</p>", Pattern.DOTALL)
						.matcher(rawResponse);
				if (matcher.find())
				{
					this.fuelTypes.add(FUEL_TYPES[i]);
				}
			}
		}
		try
		{
			Matcher matcher = Pattern.compile(
					"icon-phone.*?<span class=\"location-detail__info-detail-text location-detail__info-detail-text--no-underline\">(.*?)</span>",
					Pattern.DOTALL).matcher(rawResponse);
			if (matcher.find())
			{
				this.phoneNumber = matcher.group(1);
			}
			final String phoneNumber = this.phoneNumber;
			if (phoneNumber != null)
			{
				// Removes a "(0)" trunk prefix and line breaks, e.g. "+386 (0)1 234 567" becomes
				// "+386 1 234 567".
				this.phoneNumber = phoneNumber.replace("(0)", "").replace("\n", "").replace("\r", "").trim();
			}
		}
		catch (Exception e)
		{
		}
	}

	@Override
	public final StationType getDataSource()
	{
		return StationTypes.PETROL;
	}

	@Override
	public final long getId()
	{
		return this.stationId;
	}

	@Override
	public final String getIdString()
	{
		return Long.toString(this.stationId);
	}

	@Override
	public final String getPhone()
	{
		return this.phoneNumber;
	}

	@Override
	public final FuelWrapper getOpeningHours()
	{
		return this.openingHours;
	}

	@Override
	public final Drawable getIcon()
	{
		return DrawableUtils.getDrawable(AppContext.getInstance().getContext(), R.drawable.petrol);
	}

	@Override
	public final String getUrl()
	{
		// Same address as the one fetched in loadDetails, but not passed through
		// AppContext.serviceUrl.
		return String.format(Locale.ENGLISH, "https://www.petrol.si/prodajna-mesta/%04d", this.stationId);
	}

	@Override
	public final String getBrand()
	{
		return "Petrol";
	}
}
