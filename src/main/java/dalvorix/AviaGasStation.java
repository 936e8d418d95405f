/*
 * Models one station from a remote price service and fills in its prices on demand. loadDetails
 * fetches JSON for stationId and maps each fuel name to a FuelType through the static tables. It
 * then replaces the inherited fuelTypes set and adds the prices to the inherited price map. The
 * fuelType given at construction picks the one price also passed to putIfEnabled. Null text fields
 * are reported as empty strings.
 */
package dalvorix;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AviaGasStation extends FuelStation2 implements Loadable {

	/**
	 * fuelTypes3 and fuelNames are parallel arrays paired by index in the static block, so both
	 * must keep the same length and order.
	 */
	public static final FuelType[] fuelTypes3 = {
			FuelType.DIESEL, FuelType.SUPER95, FuelType.SUPER98,
			FuelType.SUPER95E10, FuelType.AUTOGASLPG, FuelType.LKWDIESEL, FuelType.ADBLUE };
	public static final String[] fuelNames = { "Diesel", "Super",
			"Super Plus", "Super E10", "LPG/Autogas", "LKW-Diesel",
			"AdBlue S\u00e4ule (PKW)" };
	public static final TreeMap<String, FuelType> fuelTypeByName = new TreeMap<>();

	static {
		for (int i = 0; i < fuelNames.length; i++) {
			fuelTypeByName.put(fuelNames[i], fuelTypes3[i]);
		}
		// Added after the loop, so "Diesel Plus" also maps to DIESEL. If both names arrive, the
		// later entry replaces the earlier one in the EnumMap.
		fuelTypeByName.put("Diesel Plus", FuelType.DIESEL);
	}

	public FuelWrapper dataSource = null;

	@Override
	public FuelWrapper getOpeningHours() {
		return dataSource;
	}

	public String stationName = "";

	@Override
	public String getLabel() {
		return stationName;
	}

	public final ArrayList priceEntries = new ArrayList<>();
	public ArrayList cachedPrices = null;

	@Override
	public List getServices() {
		return cachedPrices == null || cachedPrices.isEmpty() ? FuelStation2.EMPTY_LIST
				: cachedPrices;
	}

	public final FuelType fuelType;
	public final long stationId;

	public String addressText = null;

	@Override
	public String getAddress() {
		return addressText != null ? addressText : "";
	}

	@Override
	public StationType getDataSource() {
		return StationTypes.AVIA;
	}

	@Override
	public void loadDetails() {
		HttpClient httpRequest = new HttpClient(
				AppContext.serviceUrl("https://www.avia.de/index.php"), 0);
		LinkedHashMap params = httpRequest.params;
		httpRequest.addMultiValue("eID", "tsfindergetgasprices", params);
		httpRequest.addMultiValue("facilityid", Long.toString(stationId), params);
		String json = httpRequest.executeGet();

		EnumMap prices = new EnumMap<>(FuelType.class);
		try {
			JSONObject jsonObj = new JSONObject(json);
			JSONObject gas = jsonObj.getJSONObject("gasPrices");
			JSONArray jsonPrices = gas.getJSONArray("gasPrices");
			// Each entry has its own try, so a malformed or unknown entry is skipped while the
			// rest load. A failure on the outer object leaves prices empty.
			for (int i = 0; i < jsonPrices.length(); i++) {
				try {
					JSONObject entry = jsonPrices.getJSONObject(i);
					String fuelName = entry.getString("gasType");
					FuelType fuelType = fuelTypeByName.get(fuelName);
					if (fuelType != null) {
						// The service value is divided by 100, so a gasPrice of 179.9 becomes
						// 1.799.
						double d = entry.getDouble("gasPrice") / 100.0;
						FuelPrice price = new FuelPrice(fuelType, d, fuelName);
						prices.put(fuelType, price);
					}
				} catch (Exception e) {
					// ignore
				}
			}
		} catch (Exception e) {
			// ignore
		}

		// Cleared even when the request or parsing failed, which leaves fuelTypes empty in that
		// case.
		fuelTypes.clear();
		fuelTypes.addAll(prices.keySet());

		FuelPrice ownPrices = (FuelPrice) prices.get(fuelType);
		if (ownPrices != null) {
			putIfEnabled(ownPrices);
		}
		super.getPrices().putAll(prices);
	}

	@Override
	public Drawable getIcon() {
		return IconCache.getInstance().getIcon(name, "de");
	}

	public String phoneNumber = null;

	@Override
	public String getPhone() {
		return phoneNumber != null ? phoneNumber : "";
	}

	@Override
	public List getPaymentOptions() {
		return priceEntries;
	}

	@Override
	public long getId() {
		return stationId;
	}

	@Override
	public String toString() {
		return String.format(Locale.getDefault(), "%s id=%d %s %.3f/%.3f %s",
				name, stationId, city, latitude, longitude,
				Arrays.toString(fuelTypes.toArray()));
	}

	public AviaGasStation(long stationId, FuelType fuelType, String name,
			double latitude, double longitude, String addressLine,
			String city, String postcode, EnumSet fuelTypes3) {
		super(name, latitude, longitude, addressLine,
				city, postcode, fuelTypes3);

		this.stationId = stationId;
		this.fuelType = fuelType;
	}

}
