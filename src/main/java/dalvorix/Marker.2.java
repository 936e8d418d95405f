package dalvorix;

public interface Marker {
}
