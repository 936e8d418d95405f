/*
 * Submits service operations as task objects to the shared executor and returns each submitted
 * task to the caller as its future. Before returning, it passes the task to the key provider's
 * record method with a code specific to that operation. The exception is isEnabled, which answers
 * at once with TRUE and puts nothing on the executor. Each task object gets this service and an
 * integer selector; the two payload operations also get the request and the bytes.
 */
package dalvorix;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutorService;

public final class AsyncTaskService implements AsyncService {
  public final ExecutorService executor;
  public final ServiceConfig settings;
  public final KeyProvider metrics;

  public AsyncTaskService(ServiceConfig settings, ExecutorService executorService, KeyProvider keyProvider) {
    this.settings = settings;
    this.executor = executorService;
    this.metrics = keyProvider;
  }

  @Override
  public final SubmittedTask loadState() {
    SubmittedTask task = AesKeyUtils.submit(new ServiceTask(this, 1), this.executor);
    // Recording happens after submission, so the key provider receives the same task object that
    // the caller gets back.
    this.metrics.record(15302, task);
    return task;
  }

  @Override
  public final ListenableFuture<Object> refresh() {
    SubmittedTask task = AesKeyUtils.submit(new ServiceTask(this, 0), this.executor);
    this.metrics.record(15314, task);
    return task;
  }

  @Override
  public final ListenableFuture<Object> sendRequest(ServiceRequest request, byte[] payload) {
    SubmittedTask task = AesKeyUtils.submit(new PayloadTask(this, request, payload, 12), this.executor);
    this.metrics.record(15305, task);
    return task;
  }

  @Override
  public final ListenableFuture<Object> encryptAndSend(ServiceRequest request, byte[] payload, byte[] key) {
    SubmittedTask task = AesKeyUtils.submit(new MultiTaskCallable(this, request, payload, key, 7), this.executor);
    this.metrics.record(15321, task);
    return task;
  }

  @Override
  public final ListenableFuture<Object> isEnabled() {
    return AesKeyUtils.immediate(Boolean.TRUE);
  }
}
