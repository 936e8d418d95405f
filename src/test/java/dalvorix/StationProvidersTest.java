package dalvorix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The registered price services, each asked through its finder wrapper at a place in its region. */
@RunWith(RobolectricTestRunner.class)
public class StationProvidersTest {
    @Rule
    public final StationServerRule station = new StationServerRule();

    /**
     * Searches with the finder's provider as the finder does, after checking that the place is in its
     * region, and gives the stations found.
     */
    private List<FuelStation2> stations(final Calculator provider, final FuelType type, final double lon, final double lat) {
        assertTrue(provider.name, provider.createDefault().contains(new GeoPoint((float) lon, (float) lat)));
        assertTrue(provider.name, provider.createSet().contains(type));
        final List<FuelStation2> stations = new ArrayList<>();
        for (final Object station : provider.computeSeries(type, false, lon, lat, 15))
            stations.add((FuelStation2) station);
        assertTrue(provider.name + " found nothing " + station.server.requests, !stations.isEmpty());
        return stations;
    }

    private static List<String> prices(final List<FuelStation2> stations, final FuelType type) {
        final List<String> prices = new ArrayList<>();
        for (final FuelStation2 station : stations)
            if (station.getPrice(type) != null)
                prices.add(station.getPrice(type).format(false));
        return prices;
    }

    private List<String> search(final BaseFragment finder, final FuelType type, final double lon, final double lat) {
        return prices(stations(finder.getCalculator(), type, lon, lat), type);
    }

    private static void assertHas(final List<String> prices, final String price) {
        assertTrue(prices.toString(), prices.toString().contains(price));
    }

    @Test
    public void bpEurope() throws Exception {
        // the search gives the stations, their prices come with the details
        final Calculator provider = new MapLayerSource().getCalculator();
        final FuelStation2 first = stations(provider, FuelType.DIESEL, -0.13, 51.51).get(0);
        final ListHolder2 details = provider.buildRecord((PriceRequest) first, FuelType.DIESEL, -0.13, 51.51);
        assertHas(prices(java.util.Collections.singletonList((FuelStation2) details), FuelType.DIESEL), "1.5");
    }

    @Test
    public void bpUsa() throws Exception {
        // as for BP Europe the search gives no prices; the details ask for the id the parser leaves 0
        assertEquals(1, stations(new StationFinderProvider3().getCalculator(), FuelType.DIESEL, -87.63, 41.88).size());
    }

    @Test
    public void goSprint() throws Exception {
        assertHas(search(new StationFinderProvider9(), FuelType.SUPER98, 13.25, 52.56), "1.839");
    }

    @Test
    public void mol() throws Exception {
        // the service gives no prices (and its fuel key is a hidden literal): the stations are listed
        assertEquals(2, stations(new StationFinderProvider6().getCalculator(), FuelType.DIESEL, 19.04, 47.50).size());
    }

    @Test
    public void q1() throws Exception {
        assertHas(search(new StationFinderProvider8(), FuelType.SUPER98, 8.03, 52.28), "1.859");
    }

    @Test
    public void oil() throws Exception {
        assertHas(search(new StationFinderProvider11(), FuelType.PREMIUMDIESEL, 10.04, 53.56), "1.749");
    }

    @Test
    public void circleKPoland() throws Exception {
        assertHas(search(new StationFinderProvider13(), FuelType.DIESEL, 21.0, 52.21), "6.45");
    }

    @Test
    public void lukoilUsa() throws Exception {
        assertHas(search(new StationFinderProvider17(), FuelType.DIESEL, -74.1, 40.73), "3.879");
    }

    @Test
    public void classic() throws Exception {
        // the prices come from each station's page; the details are a search at the station
        final Calculator provider = new StationFinderProvider10().getCalculator();
        final List<FuelStation2> found = stations(provider, FuelType.SUPER98, 12.38, 51.36);
        assertHas(prices(found, FuelType.SUPER98), "1.869");
        final ListHolder2 details = provider.buildRecord((PriceRequest) found.get(0), FuelType.SUPER98, 12.38, 51.36);
        assertEquals("Delitzscher Strasse 100", ((FuelStation2) details).getStreet());
    }

    @Test
    public void inaCroatia() throws Exception {
        // the search gives the stations and their fuel types, the prices come with the details
        final InaStation first = (InaStation) stations(new StationFinderProvider20().getCalculator(), FuelType.DIESEL, 15.97, 45.81).get(0);
        first.loadDetails();
        assertHas(prices(java.util.Collections.singletonList((FuelStation2) first), FuelType.DIESEL), "1.450");
    }
}
