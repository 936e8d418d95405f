/*
 * Holds three typed values, all fixed at construction.
 */
package dalvorix;

public final class Triple {

    public final MediaSource first;
    public final SecondHolder second;
    public final EventDispatcher3 third;

    public Triple(MediaSource first, SecondHolder second, EventDispatcher3 third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
