/*
 * Mutable record of a message, a bank id and an integer value that can be turned into a
 * StatusResponse.
 */
package dalvorix;

public final class RecordSnapshot {
    public String exceptionMessage;
    public int bankId;
    public int value;
    /** The AAC audio configuration read by RawOpener: sample rate, channel count and codec. */
    public int position;
    public int size;
    public String label;

    public RecordSnapshot(String exceptionMessage, int bankId, int value, int kind, long simulatedDelayMs) {
        this.exceptionMessage = exceptionMessage;
        this.bankId = bankId;
        this.value = value;
    }

    /**
     * Builds a new response each call, mapping value to responseCode, bankId to kind and
     * exceptionMessage to debugMessage; position, size and label are not carried over.
     */
    public StatusResponse toStatusResponse() {
        StatusResponse response = new StatusResponse();
        response.responseCode = value;
        response.kind = bankId;
        response.debugMessage = exceptionMessage;
        return response;
    }

    public RecordSnapshot() {}
}
