package dalvorix;

/** The look of a map layer: the normal map, satellite or hybrid imagery, terrain, topographic or gray. */
public enum MapStyle
{
	NORMAL,
	SATELLITE,
	HYBRID,
	TERRAIN,
	TOPO,
	GRAY
}
