package dalvorix;

/** Stand-in for kotlin.coroutines.Continuation as the datastore copy (ObserverCoroutine) uses it; no job runs that copy. */
public interface ResumeHandle {
}
