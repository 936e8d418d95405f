/*
 * A step in a program update flow whose role is chosen by kind. Kind 0 handles a boolean result.
 * Any other kind turns a program response into a key request or session call on the updater's
 * session client.
 */
package dalvorix;

public final class ResultHandler implements AsyncTransform {
    public final int kind;
    public final ProgramUpdater manager;

    public ResultHandler(ProgramUpdater manager, int kind) {
        this.kind = kind;
        this.manager = manager;
    }

    @Override
    public final ResultFuture apply(Object obj) {
        switch (this.kind) {
            case 0:
                boolean hasKeys = ((Boolean) obj).booleanValue();
                ProgramUpdater manager = this.manager;
                // With false, event 1003 is logged and an already completed no-op result is
                // returned. With true, the update is started with 0.
                if (!hasKeys) {
                    manager.eventLogger.logEvent(1003);
                    return FutureUtils.immediate(UpdateResult.RESULT_NOOP_LOCAL_PROGRAM_STILL_VALID);
                }
                return manager.startUpdate(0);
            default:
                ProgramResponse response = (ProgramResponse) obj;
                SessionClient client = this.manager.sessionClient;
                // Status 2 requests keys from the primary data alone. Status 3 builds a session
                // from the secondary and primary data. Every other status throws.
                if (response.getStatus() == 2) {
                    return client.createKeyRequest(response.getProgramId(), response.getPrimaryData().toByteArray());
                }
                if (response.getStatus() != 3) {
                    throw new AssertionError("Unreachable");
                }
                return client.createSession(response.getProgramId(), response.getSecondaryData().toByteArray(), response.getPrimaryData().toByteArray());
        }
    }
}
