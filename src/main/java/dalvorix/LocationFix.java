/*
 * Immutable fix of a time, altitude, provider label and two more doubles, exposed through Clock3:
 * now returns the time, getLatitude the accuracy field and getLongitude the speed field.
 */
package dalvorix;

public final class LocationFix implements Clock3
{
    public final double altitude;
    public final long time;
    public final double accuracy;
    public final String provider;
    public final double speed;
    
    /**
     * Arguments follow the order time, accuracy, speed, altitude, provider, not the field
     * declaration order.
     */
    public LocationFix(final long time, final double accuracy, final double speed, final double altitude, final String provider) {
        this.time = time;
        this.accuracy = accuracy;
        this.speed = speed;
        this.altitude = altitude;
        this.provider = provider;
    }
    
    @Override
    public final double getAltitude() {
        return this.altitude;
    }
    
    @Override
    public final String getLabel() {
        return this.provider;
    }
    
    @Override
    public final long now() {
        return this.time;
    }
    
    @Override
    public final double getLongitude() {
        return this.speed;
    }
    
    @Override
    public final double getLatitude() {
        return this.accuracy;
    }
}
