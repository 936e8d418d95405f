/*
 * Named hash algorithm constants. toString yields the stored name, and the public constructor also
 * accepts other names.
 */
package dalvorix;

public final class HashAlgorithm {
   public static final HashAlgorithm SHA256 = new HashAlgorithm("SHA256");
   public static final HashAlgorithm SHA384 = new HashAlgorithm("SHA384");
   public static final HashAlgorithm SHA512 = new HashAlgorithm("SHA512");
   public final String algorithm;


   public HashAlgorithm(String algorithm) {
      this.algorithm = algorithm;
   }

   public String toString() {
      return this.algorithm;
   }
}
