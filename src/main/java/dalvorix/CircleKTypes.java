package dalvorix;

/** The fuel types the Circle K station search answers for. */
public final class CircleKTypes
{
	public static final FuelType[] FUEL_TYPES = {
		FuelType.DIESEL, FuelType.PREMIUMDIESEL, FuelType.SUPER95, FuelType.PREMIUMSUPER, FuelType.SUPER98, FuelType.AUTOGASLPG
	};

	private CircleKTypes()
	{
	}
}
