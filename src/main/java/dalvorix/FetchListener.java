/*
 * Callbacks for the lifecycle of a media fetch, each identified by an index and source: started,
 * progress, completed, cancelled, or failed with the IOException and a flag.
 */
package dalvorix;

import java.io.IOException;

public interface FetchListener {
    void onFetchCancelled(int index, FetchSource source, MediaLoadInfo loadInfo);

    void onFetchCompleted(int index, FetchSource source, DataSpecInfo dataSpec, MediaLoadInfo loadInfo);

    void onFetchFailed(int index, FetchSource source, DataSpecInfo dataSpec, MediaLoadInfo loadInfo, IOException error, boolean flag);

    void onFetchProgress(int index, FetchSource source, DataSpecInfo dataSpec, MediaLoadInfo loadInfo, int value);

    void onFetchStarted(int index, FetchSource source, DataSpecInfo dataSpec, MediaLoadInfo loadInfo);
}
