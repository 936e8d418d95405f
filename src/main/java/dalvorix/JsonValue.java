/*
 * Base JSON value with checked downcasts and a toString that serializes the value. Each downcast
 * throws IllegalStateException with the value's text when the type does not match. toString writes
 * through the JSON stream writer into a string builder.
 */
package dalvorix;

import java.io.IOException;

public abstract class JsonValue {
  public final JsonObject getAsJsonObject() {
    if (this instanceof JsonObject) {
      return (JsonObject) this;
    }
    throw new IllegalStateException(
        "Not a JSON Object: " + this);
  }

  public final JsonPrimitive getAsJsonPrimitive() {
    if (this instanceof JsonPrimitive) {
      return (JsonPrimitive) this;
    }
    throw new IllegalStateException(
        "Not a JSON Primitive: " + this);
  }


  @Override
  public final String toString() {
    try {
      StringBuilder sb = new StringBuilder();
      JsonTextWriter jsonWriter = new JsonTextWriter(new StringBuilderWriter(sb));
      jsonWriter.writeMode = 1;
      JsonValueAdapter.INSTANCE.getClass();
      JsonStreams.write(jsonWriter, this);
      return sb.toString();
    } catch (IOException e) {
      // An IOException here is turned into an AssertionError, since the output goes to an
      // in-memory builder.
      throw new AssertionError(e);
    }
  }

  /**
   * Always throws, naming the concrete subclass.
   */
  public String failUnsupported() {
    throw new UnsupportedOperationException(getClass().getSimpleName());
  }
}
