/*
 * Receives two byte arrays together in one callback, first then second.
 */
package dalvorix;

public interface BytePairConsumer {

 void accept(byte[] first, byte[] second);
}
