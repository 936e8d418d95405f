/*
 * Fetches the fuel stations for one supported country from that country's station-search web form.
 * It posts the form fields to the country's endpoint and scans the JSON array reply for the first
 * entry holding settings.station_results. It sorts those results by key, then runs one task per
 * station on a shared runner and returns the set the tasks share. Any failure, checked ones
 * included, is rethrown unchanged.
 */
package dalvorix;

import java.security.InvalidParameterException;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentSkipListSet;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CircleKStationSearch extends ClusterCache {
    /**
     * Maps a country key to its endpoint and the label of its submit button, in that order.
     */
    public static final TreeMap COUNTRY_FORMS;
    public final String country;
    public final String label;
    public final ProviderInfo client;

    public CircleKStationSearch(String country, String label, ProviderInfo client) {
        super();
        this.country = country;
        this.label = label;
        this.client = client;
    }

    public final ConcurrentSkipListSet createItemSet() {
        try {
            String[] form = (String[]) COUNTRY_FORMS.get(this.country);
            // A country needs both the endpoint and the button label.
            if (form != null && form.length >= 2) {
                HttpClient request = new HttpClient(AppContext.serviceUrl(form[0]), 1);
                LinkedHashMap params = request.params;
                // Form fields go into the request's parameter map in this order.
                request.addMultiValue("phrase", "", params);
                request.addMultiValue("form_build_id", "form-kV93ck8IwbMP9wkOeWXUqw7OPNt4cBVaFTlxsJToiEU", params);
                request.addMultiValue("form_id", "sim_search_form", params);
                request.addMultiValue("_triggering_element_name", "op", params);
                // The button label is sent as the value of the triggering element.
                request.addMultiValue("_triggering_element_value", form[1], params);
                request.addMultiValue("_drupal_ajax", "1", params);
                request.addMultiValue("ajax_page_state[theme]", "circlek", params);
                request.addMultiValue("ajax_page_state[theme_token]", "", params);
                request.addMultiValue("ajax_page_state[libraries]", "circlek/ajax-modal-uikit,circlek/global-css,circlek/global-scripts,circlek/main-menu,ck_chatbot/chatbot,ck_cookie_complience/cookie_banner,ck_sim_search/ck_sim_search_map,ckeditor_readmore/ckeditor_readmore,core/drupal.autocomplete,core/drupal.collapse,core/internal.jquery.form,core/jquery,system/base", params);
                // The reply must parse as a JSON array, or the exception is rethrown below.
                JSONArray response = new JSONArray(request.executePost());
                int index = 0;

                // Entries that are not objects, or lack settings or station_results, are skipped.
                while(index < response.length()) {
                    JSONObject entry = response.optJSONObject(index);
                    if (entry != null) {
                        JSONObject settings = entry.optJSONObject("settings");
                        if (settings != null) {
                            JSONObject results = settings.optJSONObject("station_results");
                            if (results != null) {
                                // TreeMap orders the station keys lexicographically before tasks
                                // are added.
                                TreeMap<String, JSONObject> sorted = new TreeMap<>();
                                Iterator<String> keys = results.keys();

                                while(keys.hasNext()) {
                                    String key = keys.next();
                                    sorted.put(key, results.getJSONObject(key));
                                }

                                // The tasks share this map, so access goes through a synchronized
                                // wrapper.
                                Map<String, JSONObject> stations = Collections.synchronizedMap(sorted);
                                ConcurrentSkipListSet set = StationSets.newSet(StationSets.DEFAULT_ORDER);
                                RequestBuilder runner = new RequestBuilder(1, false);
                                runner.sink = AppContext.getInstance().getSink();
                                runner.first = true;

                                // Each task gets this search, the shared result set, its station
                                // key and the whole station map.
                                for(String key : stations.keySet()) {
                                    runner.addRunnable(new MultiTaskRunnable(this, set, key, stations));
                                }

                                // The set is returned only after awaitTasks, once the tasks have
                                // been waited on.
                                runner.runTasks();
                                runner.awaitTasks();
                                return set;
                            }
                        }
                    }

                    ++index;
                }

                // The response held no station results.
                throw null;
            } else {
                // An unknown country, or an entry with fewer than two values, fails here.
                throw new InvalidParameterException("country not supported!");
            }
        } catch (Throwable e) {
            // The declared return never happens; the helper always throws.
            throw sneakyThrow(e);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked, so any throwable leaves as itself.
        throw (T) thrown;
    }

    static {
        COUNTRY_FORMS = new TreeMap();
        COUNTRY_FORMS.put("poland", new String[]{"https://www.circlek.pl/wyszukaj-stacje?ajax_form=1&_wrapper_format=drupal_ajax", "Szukaj"});
        COUNTRY_FORMS.put("denmark", new String[]{"https://www.circlek.dk/station-search?ajax_form=1&_wrapper_format=drupal_ajax", "S\u00f8g"});
        COUNTRY_FORMS.put("sweden", new String[]{"https://www.circlek.se/station-search?ajax_form=1&_wrapper_format=drupal_ajax", "S\u00f6k"});
        COUNTRY_FORMS.put("norway", new String[]{"https://www.circlek.no/station-search?ajax_form=1&_wrapper_format=drupal_ajax", "S\u00f8k"});
    }
}
