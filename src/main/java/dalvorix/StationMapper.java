package dalvorix;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.EnumSet;

/**
 * Turns one entry of a provider's station list into a station. With a Spain provider: an entry
 * of {@code estaciones.listaEstaciones} (the station itself or wrapped as {@code estacion}, with
 * the id as {@code id} or {@code eessId}, the place as {@code coordenadaX}/{@code coordenadaY},
 * and the price of the requested fuel type as {@code precio} or under its
 * {@link SpainFuelCode#priceKey}). Mode 0: an entry of the Classic list
 * ({@link ClassicGasStation}).
 */
public final class StationMapper implements ErrorHandler
{
	public final SpainFuelProvider provider;
	public final FuelType fuelType;
	public final double latitude;
	public final double longitude;
	public final int mode;

	public StationMapper(final SpainFuelProvider provider, final FuelType fuelType, final double latitude, final double longitude)
	{
		this.provider = provider;
		this.fuelType = fuelType;
		this.latitude = latitude;
		this.longitude = longitude;
		this.mode = 1;
	}

	public StationMapper(final FuelType fuelType, final int mode)
	{
		this.provider = null;
		this.fuelType = fuelType;
		this.latitude = 0d;
		this.longitude = 0d;
		this.mode = mode;
	}

	@Override
	public Object parse(final JSONObject json) throws JSONException
	{
		if (provider == null) return new ClassicGasStation(json, fuelType);
		final JSONObject station = json.has("estacion") ? json.getJSONObject("estacion") : json;
		final long id = station.has("id") ? station.getLong("id") : station.getLong("eessId");
		final double x = station.getDouble("coordenadaX");
		final double y = station.getDouble("coordenadaY");
		final String name = station.optString("rotulo", "").trim();
		final SpainFuelCode code = (SpainFuelCode)SpainFuelCode.codes.get(fuelType);
		double price = json.optDouble("precio", station.optDouble("precio", -999.9d));
		if (!(price > -999d) && code != null) price = station.optDouble(code.priceKey, -999.9d);
		final MetricUnit st = new MetricUnit(x, y, id, name.split(" ")[0], station.optString("codPostal", "").trim(),
			station.optString("localidad", "").trim(), station.optString("direccion", "").trim(), EnumSet.of(fuelType));
		st.label = name;
		if (price > -999d)
		{
			final FuelPrice p = new FuelPrice2(fuelType, price);
			p.currency = "\u20ac";
			st.getPrices().put(fuelType, p);
		}
		st.setLocation(longitude, latitude);
		return st;
	}
}
