package dalvorix;

import androidx.work.Data;

/**
 * Stand-in for androidx.work ListenableWorker.Result.Success as copied into BackgroundTask.
 */
public final class SuccessOutcome extends Outcome {
    public final Data outputData;

    public SuccessOutcome(Data outputData) {
        this.outputData = outputData;
    }
}
