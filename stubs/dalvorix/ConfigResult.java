package dalvorix;

import java.util.ArrayList;

/**
 * Stand-in for the ads SDK's ad configuration (play-services-ads is not available).
 */
public class ConfigResult {
    public boolean prefixHeadline;
    public boolean useViewSize;
    public final ArrayList adTypes = new ArrayList();
    public final ArrayList adSizes = new ArrayList();
    public boolean isCustomFormat;
}
