/*
 * Represents one fuel station from a web station locator. parseStation builds a station from a
 * search result; loadDetails then fetches that station's record by id, and parseDetails adds its
 * offered fuels, prices and opening hours. The static tables translate between the API's fuel
 * keys, FuelType values and display names. The three parallel arrays are matched by index, so
 * their order and length must stay aligned.
 */
package dalvorix;

import android.graphics.drawable.Drawable;

import at.mivania.android.dalvorix.R;

import java.text.SimpleDateFormat;
import java.util.EnumSet;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * Shell station loaded from the Shell location API, with fuel types,
 * prices and opening hours.
 */
public final class Station2 extends FuelStation2 implements Loadable
{
	/**
	 * Index i of this array, fuelKeys and fuelNames all describe the same fuel.
	 */
	public static final FuelType fuelTypes4[] = new FuelType[]
	{
		FuelType.DIESEL,
		FuelType.SUPER95,
		FuelType.SUPER95E10,
		FuelType.PREMIUMDIESEL,
		FuelType.PREMIUMSUPER,
		FuelType.AUTOGASLPG,
		FuelType.LKWDIESEL,
	};
	public static final String fuelKeys[] = new String[]
	{
		"fuelsave_regular_diesel",
		"midgrade_gasoline",
		"fuelsave_midgrade_gasoline",
		"premium_diesel",
		"super_premium_gasoline",
		"autogas_lpg",
		"truck_diesel",
	};
	public static final String fuelNames[] = new String[]
	{
		"Shell Diesel FuelSave",
		"Shell Super FuelSave 95",
		"Shell Super FuelSave E10",
		"Shell V-Power Diesel",
		"Shell V-Power Racing",
		"",
		"Shell Fuelsave Truck Diesel",
	};
	/**
	 * Built from the parallel arrays plus one extra alias key, so two keys map to DIESEL.
	 */
	public static final HashMap<String, FuelType> fuelByKey = new HashMap<>();
	static
	{
		for (int i = 0; i < fuelKeys.length; i++)
			fuelByKey.put(fuelKeys[i], fuelTypes4[i]);
		fuelByKey.put("shell_regular_diesel", FuelType.DIESEL);
	}
	/**
	 * Maps each FuelType in fuelTypes4 to its display name; the name for AUTOGASLPG is empty.
	 */
	public static final HashMap<FuelType, String> fuelNameByType = new HashMap<>();
	static
	{
		for (int i = 0; i < fuelTypes4.length; i++)
			fuelNameByType.put(fuelTypes4[i], fuelNames[i]);
	}

	/**
	 * Each key is the first three letters of a Weekday's English display name, the form
	 * parseDetails looks up for opening-hour days.
	 */
	public static final HashMap<String, Weekday> dayByAbbreviation = new HashMap<>();
	static
	{
		for (int i = 0; i < Weekday.values().length; i++)
		{
			Weekday rf = Weekday.values()[i];
			dayByAbbreviation.put(rf.getDisplayName(Locale.ENGLISH).substring(0, 3), rf);
		}
	}
	public static final SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
	public final String stationId;
	/**
	 * These default to empty strings, so the getters never return null before parseStation fills
	 * them.
	 */
	public String website = "";
	public String telephone = "";
	public String name3 = "";
	public FuelWrapper openingHours = null;
	public final FuelType selectedFuel;

	public Station2(String stationId, String name, FuelType selectedFuel,
	         double longitude, double latitude, String postal,
	         String city, String street, EnumSet<FuelType> selectedFuelTypes)
	{
		super(name, longitude, latitude, postal, city, street, selectedFuelTypes);
		this.stationId = stationId;
		try
		{
			Integer.parseInt(stationId);
		}
		catch (Exception e)
		{
			// non-numeric ids are accepted as well
		}
		this.selectedFuel = selectedFuel;
	}

	/**
	 * Missing text fields default to empty, and a missing brand defaults to a fixed name. The
	 * brand gets an upper-case first letter, so "abc" becomes "Abc". Fuel types start empty and
	 * are filled by parseDetails. A telephone given as the literal text "null" is treated as
	 * absent.
	 */
	public static Station2 parseStation(double longitude, double latitude, FuelType selectedFuel, JSONObject details) throws JSONException
	{
		String stationId = details.getString("id");
		String name3 = details.optString("name", "");
		String postCode = details.optString("postcode", "");
		String street = details.optString("address", "");
		String city = details.optString("city", "");
		String brand = details.optString("brand", "Shell");
		brand = brand.substring(0, 1).toUpperCase() + brand.substring(1);
		// lng and lat are required; getDouble throws JSONException if either is missing.
		double stationLongitude = details.getDouble("lng");
		double stationLatitude = details.getDouble("lat");
		GeoUtils2.validateCoordinates(longitude, latitude, stationLongitude, stationLatitude);
		Station2 station = new Station2(stationId, brand, selectedFuel,
		                                stationLongitude, stationLatitude, postCode, city, street, EnumSet.noneOf(FuelType.class));
		station.name3 = name3;
		station.website = details.optString("website_url", "");
		station.telephone = details.optString("telephone", "");
		if ("null".equals(station.telephone)) {
			station.telephone = "";
		}
		return station;
	}

	public static JSONObject fetchStationJson(String stationId) throws JSONException
	{
		// Requests the station's record by id with fixed query parameters and a Referer header,
		// then parses the body; a body that is not a JSON object throws JSONException.
		String url = FuelUtils2.concat("https://shellgsllocator.geoapp.me/api/v2/locations/", stationId);
		HttpClient request = new HttpClient(AppContext.serviceUrl(url), 0);
		LinkedHashMap params = request.params;
		request.addMultiValue("driving_distances", "false", params);
		request.addMultiValue("locale", "de_DE", params);
		request.addMultiValue("format", "json", params);
		request.addMultiValue("Referer", "https://shellgsllocator.geoapp.me/?locale=de_DE", request.headers);
		String data = request.executeGet();
		return new JSONObject(data);
	}

	public void parseDetails(JSONObject object) throws JSONException
	{
		object.optString("country", "?");
		JSONArray fuelDetails;
		// Keys missing from fuelByKey are skipped; the others add their fuel to the offered types.
		fuelDetails = object.getJSONArray("fuels");
		for (int i = 0, sz = fuelDetails.length(); i < sz; i++)
		{
			FuelType rf = fuelByKey.get(fuelDetails.getString(i));
			if (rf != null)
				fuelTypes.add(rf);
		}

		JSONObject fuelInfo = object.getJSONObject("fuel_pricing");

		// The prices block is optional; without it, no prices are stored.
		JSONObject priceData = fuelInfo.optJSONObject("prices");
		if (priceData != null)
		{
			// If the updated time is missing or cannot be parsed, the calendar keeps the time it
			// was created with, which is the current time.
			GregorianCalendar priceDate = new GregorianCalendar();
			String s = fuelInfo.optString("updated");
			if (!s.isEmpty())
				try
				{
					priceDate.setTime(timestampFormat.parse(s));
				}
				catch (Exception e)
				{
					// ignore
				}
			String currency = fuelInfo.optString("currency", "???");
			if (currency.equalsIgnoreCase("EUR"))
				currency = "\u20ac";
			// Every known key is tried, the alias included. A missing price reads as -1 and is
			// skipped, while a price of 0 is kept. Only the selected fuel's price goes to
			// putIfEnabled, but every price found is stored with putPrice and marks its fuel as
			// offered.
			for (String k : fuelByKey.keySet())
			{
				FuelType rf = fuelByKey.get(k);
				double price = priceData.optDouble(k, -1);
				if (price >= 0)
				{
					FuelPrice fuelPrice = new FuelPrice(rf, price, currency, priceDate, 1);
					if (rf.equals(selectedFuel))
						putIfEnabled(fuelPrice);
					putPrice(rf, fuelPrice);
					fuelTypes.add(rf);
				}
			}
		}

		JSONArray openingHours = object.getJSONArray("opening_hours");
		FuelWrapper fuelOpeningHours = new FuelWrapper(8);
		for (int j = 0, n1 = openingHours.length(); j < n1; j++)
		{
			// A bad entry, such as one with an unknown day abbreviation, throws and skips the rest
			// of that entry; slots it already added remain.
			try
			{
				JSONObject ohEntry = openingHours.getJSONObject(j);
				JSONArray days = ohEntry.getJSONArray("days");
				for (int i = 0, n2 = ohEntry.getJSONArray("hours").length(); i < n2; i++)
				{
					JSONArray hours = ohEntry.getJSONArray("hours").getJSONArray(i);
					String fromDay = days.getString(0);
					// An entry that lists one day covers only that day.
					String toDay = days.length() > 1 ? days.getString(1) : fromDay;
					String fromTime = hours.getString(0);
					String toTime = hours.getString(1);
					// An end time of 23:59 becomes 24:00, so the slot runs to the end of the day.
					if (toTime.equals("23:59"))
						toTime = "24:00";

					Weekday fD = dayByAbbreviation.get(fromDay);
					Weekday tD = dayByAbbreviation.get(toDay);
					TimeOfDay fT = new TimeOfDay(fromTime);
					TimeOfDay tT = new TimeOfDay(toTime);
					// The day range is expanded inclusively by enum ordinal: a range spanning five
					// ordinals adds five slots for each hours pair, and a range whose end comes
					// before its start adds none.
					for (int j2 = fD.ordinal(); j2 <= tD.ordinal(); j2++)
					{
						FuelSlot rule = new FuelSlot(Weekday.values()[j2], fT, tT);
						fuelOpeningHours.addEntry(rule);
					}
				}
			}
			catch (Exception e)
			{
				// Ignore invalid opening hours entries
			}
		}
		// Stored only if at least one slot was added; otherwise openingHours stays null.
		if (!fuelOpeningHours.allEmpty())
			this.openingHours = fuelOpeningHours;
	}

	@Override
	public Drawable getIcon()
	{
		return DrawableUtils.getDrawable(AppContext.getInstance().getContext(), R.drawable.logo_shell);
	}

	@Override
	public StationType getDataSource()
	{
		return ShellStationProvider.SOURCE_INFO;
	}

	@Override
	public String getIdString()
	{
		return this.stationId;
	}

	@Override
	public long getId()
	{
		// A numeric id is derived from the string id through hashToLong, since the id need not be
		// numeric.
		return hashToLong(this.stationId);
	}

	@Override
	public String getBrand()
	{
		return "Shell";
	}

	@Override
	public String getLabel()
	{
		return this.name3;
	}

	@Override
	public String getPhone()
	{
		return this.telephone;
	}

	@Override
	public void loadDetails() throws JSONException
	{
		// Fetches the station's record and merges it into this object; any JSONException
		// propagates to the caller.
		JSONObject object = fetchStationJson(this.stationId);
		parseDetails(object);
	}

	@Override
	public String getUrl()
	{
		return this.website;
	}

	@Override
	public FuelWrapper getOpeningHours()
	{
		if (this.openingHours != null)
			return this.openingHours;
		return null;
	}
}
