package com.google.common.util.concurrent;

/**
 * Stand-in for Guava's FutureCallback (Guava is not on the class path): the callback interface only.
 */
public interface FutureCallback<V> {
    void onSuccess(V result);

    void onFailure(Throwable t);
}
