package dalvorix;

import com.dropbox.core.DbxRequestConfig;
import com.dropbox.core.oauth.DbxCredential;
import com.dropbox.core.v2.DbxClientV2;
import com.dropbox.core.v2.files.DbxUserFilesRequests;
import com.dropbox.core.v2.users.DbxUserUsersRequests;

/**
 * The Dropbox client (its request config, ClientProvider2.createAdapter, sends to Dropbox or to
 * the local replacement DropboxStandIn names).
 */
public final class AnalyticsClient extends DbxClientV2 {
    public final DbxUserFilesRequests files;
    public final DbxUserUsersRequests users;

    public AnalyticsClient(DbxRequestConfig config, DbxCredential credential) {
        super(config, credential);
        this.files = files();
        this.users = users();
    }
}
