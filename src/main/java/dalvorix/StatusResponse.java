/*
 * Renders a billing status as text, looking up responseCode in BillingResponseCode.BY_CODE and
 * falling back to RESPONSE_CODE_UNSPECIFIED for codes not in the map. createDefault separately
 * builds a RecordSnapshot with value 0 and an empty exception message.
 */
package dalvorix;

public final class StatusResponse {
    public int responseCode;
    public int kind;
    public String debugMessage;

    public static RecordSnapshot createDefault() {
        RecordSnapshot RecordSnapshot = new RecordSnapshot();
        RecordSnapshot.value = 0;
        RecordSnapshot.exceptionMessage = "";
        return RecordSnapshot;
    }

    @Override
    public final String toString() {
        int n = this.responseCode;
        ImmutableMap2 immutableMap = BillingResponseCode.BY_CODE;
        Integer n3 = n;
        // An unknown code prints the unspecified constant, and a null debugMessage prints as
        // "null".
        return "Response Code: " + (!immutableMap.containsKey(n3) ? BillingResponseCode.RESPONSE_CODE_UNSPECIFIED : (BillingResponseCode) immutableMap.get(n3)).toString() + ", Debug Message: " + this.debugMessage;
    }
}
