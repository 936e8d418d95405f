/*
 * Forwards messages from a JavaScript channel to a VideoViewHolder: JSON messages resolve it, and
 * string messages reject it with a MessageException. The constructor used fixes the mode. Mode 0
 * forwards directly. Mode 1 ignores IllegalStateException from the holder, builds an exception
 * with no message for a null string, and turns a JSONException into a rejection.
 */
package dalvorix;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsMessageCallback implements JsMessageListener {
   public final int mode;
   public final VideoViewHolder delegate;
   public JsMessageCallback(MessageChannel callback, VideoViewHolder video) {
      this.mode = 0;
      this.delegate = video;
      // The callback is only checked for null and is not kept.
      Objects.requireNonNull(callback);
   }

    public JsMessageCallback(MessageSource eventListener, VideoViewHolder video) {
        this.mode = 1;
        this.delegate = video;
    }

    @Override
    public final void onStringMessage(String s) {
      switch (mode) {
          case 0: {
              MessageException error = new MessageException(s);
              this.delegate.reject(error);
              break;
          }
          default: {
              try {
                  VideoViewHolder holder = delegate;
                  if (s == null) {
                      holder.reject(new MessageException());
                  } else {
                      holder.reject(new MessageException(s));
                  }
              } catch (IllegalStateException e) {
              }
              break;
          }
      }
    }

    @Override
    public final void onJsonMessage(JSONObject jsonObj) {
      switch (mode) {
          case 0: {
              this.delegate.resolve(jsonObj);
              break;
          }
          default: {
              try {
                  VideoViewHolder holder = delegate;
                  // keeps the JSONException handler reachable for the compiler
                  if (false) {
                      throw (JSONException) null;
                  }
                  holder.resolve(jsonObj);
              } catch (IllegalStateException e) {
              } catch (JSONException exception) {
                  // A JSONException during resolve settles the holder as rejected instead of
                  // leaving it open.
                  delegate.reject(exception);
              }
              break;
          }
      }
    }
}
