/*
 * Final subclass that only passes its message source to ForwardingDataSourceBase.
 */
package dalvorix;

public final class ExtendedWrapper extends ForwardingDataSourceBase {
   public ExtendedWrapper(MessageSource message) {
      super(message);
   }
}
