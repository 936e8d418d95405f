/*
 * Exception that carries an error value and a user message, both decoded from a response body.
 */
package dalvorix;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;

public final class DropboxErrorException extends Exception {
    public final Object error;
    public final UserMessageInfo userMessage;

    public DropboxErrorException(UserMessageInfo userMessage, Object error, String requestId) {
        this.error = error;
        this.userMessage = userMessage;
    }

    /**
     * Reads the request id header, deserializes the body into an ErrorWrapper, then calls the
     * error's tag method through reflection, lowercases the result and appends "value" to find a
     * declared field of that name ignoring case; for example a tag of "PATH" gives "pathvalue",
     * which matches a field named pathValue. Any reflection exception is swallowed, and the
     * exception is still built from the wrapper's value and user message.
     */
    public static DropboxErrorException fromResponse(RequestConfig config, ConfigFlag response)
            throws IOException {
        String requestId = HeaderUtil.getHeader(response, "X-Dropbox-Request-Id");
        ErrorWrapper wrapper = (ErrorWrapper) new ErrorDeserializer(config, 0).deserialize((InputStream) response.body);
        Object error = wrapper.value;
        try {
            String methodName = error.getClass().getMethod("tag").invoke(error).toString().toLowerCase() + "value";
            for (Field field : error.getClass().getDeclaredFields()) {
                if (field.getName().equalsIgnoreCase(methodName)) {
                    field.setAccessible(true);
                    field.get(error);
                    break;
                }
            }
        } catch (Exception e) {
        }
        return new DropboxErrorException(wrapper.userMessage, error, requestId);
    }
}
