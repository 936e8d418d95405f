/*
 * Writes a log request by handing its list of log events to the encoding context under one field
 * descriptor named "logRequest". INSTANCE is the shared encoder.
 */
package dalvorix;

import java.io.IOException;
import java.util.ArrayList;

public final class LogRequestEncoder implements ObjectEncoder {
   public static final LogRequestEncoder INSTANCE = new LogRequestEncoder();

   public static final FieldDescriptor LOG_REQUEST_DESCRIPTOR = FieldDescriptor.of("logRequest");

   @Override
   public final void encode(Object logRequest, Object objectEncoderContext) throws IOException {
      LogRequestMessage logrequest = (LogRequestMessage) logRequest;
      ObjectEncoderContext encoder = (ObjectEncoderContext) objectEncoderContext;
      // The message is cast a second time, to LogRequestData, to reach the logEvents list.
      ArrayList logEvents = ((LogRequestData) logrequest).logEvents;
      encoder.add(LOG_REQUEST_DESCRIPTOR, logEvents);
   }
}
