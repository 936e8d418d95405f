package dalvorix;

import java.util.ArrayList;

/**
 * Stand-in for the ads SDK's ad request info (play-services-ads is not available).
 */
public class AdRequestInfo {
    public com.google.android.gms.ads.internal.client.zzm requestParcel;
    public final ArrayList<String> templateIds = new ArrayList<>();
    public final ArrayList<String> customTemplateIds = new ArrayList<>();
    public String requestId;
    public LogHelper format;
    public com.google.android.gms.ads.internal.client.zzx targeting;
    public String creativeId;
}
