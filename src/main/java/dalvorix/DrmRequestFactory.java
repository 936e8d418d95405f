/*
 * Asynchronous source of capabilities, default sessions and key or session requests, each create
 * call returning a ListenableFuture.
 */
package dalvorix;

public interface DrmRequestFactory {
  Capabilities getCapabilities();

  ListenableFuture createDefaultSession();

  ListenableFuture createKeyRequest(DrmSession session, byte[] initData);

  ListenableFuture createSession(DrmSession session, byte[] initData, byte[] mimeType);
}
