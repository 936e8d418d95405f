/*
 * Each instance holds an owner and three argument slots, and call() casts them as the chosen type
 * needs. Type 0 builds and launches a share chooser, 1 builds native ad assets from a JSON
 * response, and 2 waits on three pending futures and bundles their values. Types 3 and 4 fetch
 * view or click signals through a cached signal client, and 5 and 6 gather signals into a map
 * through an aggregating client. Any other type hands a descriptor and two byte arrays to a
 * service handler and returns null.
 */
package dalvorix;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

import at.mivania.android.dalvorix.R;

import com.google.android.gms.ads.internal.client.zzbd;
import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.zzt;

import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

import org.json.JSONObject;

// Runs one of several tasks, chosen by type, on the owner and its arguments.
public final class MultiTaskCallable implements Callable {
    /**
     * Selects the branch in call(). The owner and slots must hold the types that branch casts to,
     * or call() throws ClassCastException.
     */
    public final int type;
    public Object arg1;
    public Object arg3;
    public Object arg2;
    public final Object owner;

    /**
     * Puts the context in arg2, the string in arg1 and the view in arg3. This is the slot layout
     * that types 4 and 6 read.
     */
    public MultiTaskCallable(SignalClient client, Context context, String str, View view, int i) {
        this.type = i;
        this.owner = client;
        this.arg2 = context;
        this.arg1 = str;
        this.arg3 = view;
    }

    @Override
    public final Object call() throws AdLoadException, RequestException, ResponseException, InterruptedException, ExecutionException {
        switch (this.type) {
            case 0:
                return buildShareIntent();
            case 1:
                ActivityHolder2 activityHolder2 = (ActivityHolder2) this.owner;
                AdRequestPair adRequestPair = (AdRequestPair) this.arg1;
                ConfigResult configResult = (ConfigResult) this.arg2;
                JSONObject jSONObject = (JSONObject) this.arg3;
                BooleanFlag booleanFlag = AdFlags.NATIVE_ASSETS_TIMING;
                // The timing event is recorded only while this flag is on. It does not change the
                // result.
                if (((Boolean) zzbd.zzc().getValue(booleanFlag)).booleanValue()) {
                    BitMixer.recordEvent((AdClock) zzt.zzk(), ((RequestContext) activityHolder2.request).extras, "native-assets-loading-basic-start");
                }
                NativeAdAssets assets = new NativeAdAssets();
                // A missing template_id gives -1, which then fails the check below unless the
                // request lists "-1".
                int optInt = jSONObject.optInt("template_id", -1);
                synchronized (assets) {
                    assets.templateId = optInt;
                }
                assets.setCustomTemplateId(jSONObject.optString("custom_template_id"));
                JSONObject optJSONObject = jSONObject.optJSONObject("omid_settings");
                assets.setOmidPartnerName(optJSONObject != null ? optJSONObject.optString("omid_partner_name") : null);
                AdRequestInfo adRequestInfo = (AdRequestInfo) adRequestPair.first.value;
                // The response template must appear, as a string, in the request's allowed ids.
                // For example, template 2 against allowed "1" and "3" throws AdLoadException(1,
                // "Invalid template ID: 2").
                if (!adRequestInfo.templateIds.contains(Integer.toString(assets.getTemplateId()))) {
                    int templateId = assets.getTemplateId();
                    StringBuilder sb7 = new StringBuilder(String.valueOf(templateId).length() + 21);
                    sb7.append("Invalid template ID: ");
                    sb7.append(templateId);
                    throw new AdLoadException(1, sb7.toString());
                } else if (assets.getTemplateId() == 3) {
                    if (assets.getCustomTemplateId() != null) {
                        if (!adRequestInfo.customTemplateIds.contains(assets.getCustomTemplateId())) {
                            throw new AdLoadException(1, "Unexpected custom template id in the response.");
                        }
                    } else {
                        throw new AdLoadException(1, "No custom template id for custom template ad response.");
                    }
                }
                // A missing rating is stored as -1.0. Missing text fields below are stored as
                // null, through the null fallback of optString.
                assets.setStarRating(jSONObject.optDouble("rating", -1.0d));
                String optString = jSONObject.optString("headline", null);
                // When the config asks for it, the headline gets a prefix from zzs.zzD(). For
                // example, prefix "P" and headline "Sale" become "P : Sale".
                if (configResult.prefixHeadline) {
                    zzt.zzc();
                    String prefix = zzs.zzD();
                    StringBuilder sb8 = new StringBuilder(String.valueOf(prefix).length() + 3 + String.valueOf(optString).length());
                    sb8.append(prefix);
                    sb8.append(" : ");
                    sb8.append(optString);
                    optString = sb8.toString();
                }
                assets.setText("headline", optString);
                assets.setText("body", jSONObject.optString("body", null));
                assets.setText("call_to_action", jSONObject.optString("call_to_action", null));
                assets.setText("store", jSONObject.optString("store", null));
                assets.setText("price", jSONObject.optString("price", null));
                assets.setText("advertiser", jSONObject.optString("advertiser", null));
                return assets;
            case 2:
                BooleanFlag booleanFlag2 = AdFlags.HTTP_RESPONSE_TIMING;
                if (((Boolean) zzbd.zzc().getValue(booleanFlag2)).booleanValue()) {
                    // With the flag on but no request extras, no event is recorded.
                    Bundle bundle = ((AdRequestRecord) this.owner).requestExtras;
                    if (bundle != null) {
                        BitMixer.recordEvent((AdClock) zzt.zzk(), bundle, "http-response-ready");
                    }
                }
                PendingValue metadataValue = (PendingValue) this.arg3;
                PendingValue jsonValue = (PendingValue) this.arg2;
                // The three futures are awaited in order: parsed response, JSON, metadata. A
                // failed future throws ExecutionException, and an interrupt while waiting throws
                // InterruptedException. Either way no bundle is built.
                ParsedAdResponse parsed = (ParsedAdResponse) ((PendingValue) this.arg1).future.get();
                JSONObject json = (JSONObject) jsonValue.future.get();
                ResponseMetadata metadata = (ResponseMetadata) metadataValue.future.get();
                return new AdResponseBundle(parsed, json, metadata);
            case 3:
                View view = (View) this.arg2;
                Activity activity2 = (Activity) this.arg3;
                CachedSignalClient client = (CachedSignalClient) this.owner;
                Context context2 = (Context) this.arg1;
                String str3 = "";
                KeyProvider keyProvider = client.reporter;
                // With no collector, error 15004 is reported. With a collector that yields null,
                // 15007 is reported. In both cases the empty string is returned instead of null.
                SignalCollector collector = client.signalSource.get();
                if (collector == null) {
                    keyProvider.reportError(15004);
                } else {
                    String viewSignals = collector.collectViewSignals(context2, view, activity2);
                    if (viewSignals != null) {
                        str3 = viewSignals;
                    } else {
                        keyProvider.reportError(15007);
                    }
                }
                return str3;
            case 4:
                CachedSignalClient client2 = (CachedSignalClient) this.owner;
                Context context3 = (Context) this.arg2;
                View view2 = (View) this.arg3;
                String str4 = "";
                KeyProvider keyProvider2 = client2.reporter;
                SignalCollector collector2 = client2.signalSource.get();
                if (collector2 == null) {
                    keyProvider2.reportError(15004);
                } else {
                    // The string slot is passed as the second argument, with no activity. A null
                    // result reports 15008 and leaves the empty-string result.
                    String clickSignals = collector2.collectClickSignals(context3, (String) this.arg1, view2, null);
                    if (clickSignals != null) {
                        str4 = clickSignals;
                    } else {
                        keyProvider2.reportError(15008);
                    }
                }
                return str4;
            case 5:
                View view3 = (View) this.arg2;
                Activity activity3 = (Activity) this.arg3;
                AggregatingSignalClient aggregator = (AggregatingSignalClient) this.owner;
                Context context4 = (Context) this.arg1;
                HashMap signals = new HashMap<>();
                // SignalTask fills the map through taskRunner. The map is encoded after run
                // returns and then cleared, and only the encoded string leaves this method.
                aggregator.taskRunner.run(20106, new SignalTask(aggregator, signals, context4, view3, activity3));
                String encoded = aggregator.encode(signals);
                signals.clear();
                return encoded;
            case 6:
                AggregatingSignalClient aggregator2 = (AggregatingSignalClient) this.owner;
                Context context5 = (Context) this.arg2;
                String str5 = (String) this.arg1;
                View view4 = (View) this.arg3;
                HashMap signals2 = new HashMap<>();
                // Same as type 5, except that the string slot is passed in place of an activity.
                aggregator2.taskRunner.run(20106, new SignalTask(aggregator2, signals2, context5, view4, str5));
                String encoded2 = aggregator2.encode(signals2);
                signals2.clear();
                return encoded2;
            default:
                AsyncTaskService asyncTaskService = (AsyncTaskService) this.owner;
                asyncTaskService.handler.process((TaskDescriptor) this.arg1, (byte[]) this.arg2, (byte[]) this.arg3);
                return null;
        }
    }

    /**
     * Stores the slots in argument order. Types 3 and 5 read this layout: context in arg1, view in
     * arg2, activity in arg3.
     */
    public MultiTaskCallable(Object obj, Object obj2, Object obj3, Object obj4, int i) {
        this.type = i;
        this.owner = obj;
        this.arg1 = obj2;
        this.arg2 = obj3;
        this.arg3 = obj4;
    }

    /**
     * A share task with every slot null. The message is then just the resource sentence and a
     * newline, with no name or links.
     */
    public MultiTaskCallable(HostContext host) {
        this.type = 0;
        this.arg1 = null;
        this.arg2 = null;
        this.arg3 = null;
        this.owner = host;
    }

    /**
     * Builds a plain-text and an HTML share message from arg3 (name text), arg1 (store link) and
     * arg2 (extra link), and starts a chooser from the host. It returns the plain text. For
     * example, with arg3 "X" and arg1 "L", the text reads "<sentence>: X\n\nGoogle Play: L".
     */
    public String buildShareIntent() {
        HostContext host = (HostContext) this.owner;
        StringBuilder sb = new StringBuilder();
        sb.append(host.getString(R.string.checkoutThisGreatApp));
        if (((String) this.arg3) != null) {
            sb.append(": ");
            sb.append((String) this.arg3);
        }
        sb.append('\n');
        if (((String) this.arg1) != null) {
            sb.append("\nGoogle Play: ");
            sb.append((String) this.arg1);
        }
        if (((String) this.arg2) != null) {
            sb.append("");
            sb.append((String) this.arg2);
        }
        String message = sb.toString();
        Intent action = new Intent().setAction("android.intent.action.SEND");
        action.putExtra("androidx.core.app.EXTRA_CALLING_PACKAGE", host.getPackageName());
        action.putExtra("android.support.v4.app.EXTRA_CALLING_PACKAGE", host.getPackageName());
        action.addFlags(524288);
        // Walks the ContextWrapper chain until it reaches an Activity. If the chain ends at a
        // context that is not a wrapper, the result is null and the calling-activity extras are
        // left out.
        Context context = host;
        while (true) {
            if (!(context instanceof ContextWrapper)) {
                context = null;
                break;
            } else if (context instanceof Activity) {
                break;
            } else {
                ContextWrapper contextWrapper = (ContextWrapper) context;
                context = contextWrapper.getBaseContext();
            }
        }
        Activity activity = (Activity) context;
        if (activity != null) {
            ComponentName componentName = activity.getComponentName();
            action.putExtra("androidx.core.app.EXTRA_CALLING_ACTIVITY", componentName);
            action.putExtra("android.support.v4.app.EXTRA_CALLING_ACTIVITY", componentName);
        }
        CharSequence text = host.getText(R.string.shareThisAppWithFriends);
        action.setType("text/plain");
        action.putExtra("android.intent.extra.SUBJECT", host.getString(R.string.appRecommendation));
        action.putExtra("android.intent.extra.TEXT", (CharSequence) message);
        // The HTML copy follows the same layout as the plain text, with each link written as an
        // anchor.
        StringBuilder sb3 = new StringBuilder("<html>\n");
        sb3.append(host.getString(R.string.checkoutThisGreatApp));
        if (((String) this.arg3) != null) {
            sb3.append(": ");
            sb3.append((String) this.arg3);
        }
        sb3.append('\n');
        if (((String) this.arg1) != null) {
            sb3.append("\nGoogle Play: ");
            String str = (String) this.arg1;
            StringBuilder sb4 = new StringBuilder();
            sb4.append("<a href=\"");
            sb4.append(str);
            sb4.append("\">");
            sb4.append(str);
            sb4.append("");
            sb3.append(sb4.toString());
        }
        if (((String) this.arg2) != null) {
            sb3.append("");
            String str2 = (String) this.arg2;
            StringBuilder sb5 = new StringBuilder();
            sb5.append("<a href=\"");
            sb5.append(str2);
            sb5.append("\">");
            sb5.append(str2);
            sb5.append("");
            sb3.append(sb5.toString());
        }
        sb3.append("</html>\n");
        String html = sb3.toString();
        action.putExtra("android.intent.extra.HTML_TEXT", html);
        if (!action.hasExtra("android.intent.extra.TEXT")) {
            action.putExtra("android.intent.extra.TEXT", Html.fromHtml(html));
        }
        action.setAction("android.intent.action.SEND");
        action.removeExtra("android.intent.extra.STREAM");
        action.setClipData(null);
        // "& -2" clears only the lowest flag bit. All other flags, including the one added
        // earlier, are kept.
        action.setFlags(action.getFlags() & -2);
        Intent createChooser = Intent.createChooser(action, text);
        host.startActivity(createChooser);
        return message;
    }
}
