/*
 * Read access to a station's brand, location, price, mileage, time and status flags.
 */
package dalvorix;

public interface StationInfo {

	public String getBrand();

	public double getLatitude();

	public long getTimestamp();

	public boolean isActive();

	public double getPricePerLiter();

    public double getMileage();

	public boolean isOpen();
}
