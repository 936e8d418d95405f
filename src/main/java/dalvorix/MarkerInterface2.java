package dalvorix;

public interface MarkerInterface2 {}
