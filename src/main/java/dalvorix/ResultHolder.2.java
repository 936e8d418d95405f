/*
 * Holds a session built from a media source and a video flag, along with an item list, a count, a
 * ready flag and a lock object. zza returns the lock and zzb returns the session's options.
 */
package dalvorix;

import java.util.ArrayList;

public final class ResultHolder implements ResultProvider {
    public final SessionWrapper session;
    public int count;
    public final ArrayList items;
    public final Object lock;
    public boolean ready;

    public ResultHolder(MediaSource mediaSource, boolean isVideo) {
        this.session = new SessionWrapper(mediaSource, isVideo);
        this.items = new ArrayList();
        this.lock = new Object();
    }

    @Override
    public final Object zza() {
        return this.lock;
    }

    @Override
    public final OptionsHolder zzb() {
        return this.session.options;
    }
}
