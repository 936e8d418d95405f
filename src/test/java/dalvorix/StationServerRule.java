package dalvorix;

import org.junit.rules.ExternalResource;

/** Starts the stand-in station server before each test, points the app at it, and stops it after. */
public class StationServerRule extends ExternalResource {
    public StationServerStandIn server;

    @Override
    protected void before() throws Throwable {
        server = new StationServerStandIn();
        server.start();
        server.pointAppAt();
    }

    @Override
    protected void after() {
        server.release();
        server.stop();
    }
}
