package dalvorix;

import java.util.concurrent.atomic.AtomicInteger;

import org.w3c.dom.Document;

/**
 * Writes the backup document to one automatic-backup slot and posts the slot's notification. A
 * slot that is not enabled has nothing to do and counts as done.
 */
public final class BackupRunnable implements Runnable {
    public final BackupTask owner;
    public final BackupConfig config;
    public final Document document;
    public final AtomicInteger numDone;
    public final int taskNum;
    public final ImportHolder importHolder;

    public BackupRunnable(BackupTask owner, BackupConfig config, Document document, AtomicInteger numDone, int taskNum, ImportHolder importHolder) {
        this.owner = owner;
        this.config = config;
        this.document = document;
        this.numDone = numDone;
        this.taskNum = taskNum;
        this.importHolder = importHolder;
    }

    @Override
    public void run() {
        if (!config.enabled) {
            numDone.incrementAndGet();
            return;
        }
        try {
            config.write(owner.context, document);
            numDone.incrementAndGet();
            owner.notifyFileBackupResult(taskNum, false, importHolder.text, config);
        } catch (Throwable e) {
            owner.notifyFileBackupResult(taskNum, true, e.getMessage(), config);
        }
    }
}
