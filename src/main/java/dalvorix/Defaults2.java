package dalvorix;

public abstract class Defaults2 {
   public static final int NONE;

   static {
      NONE = 0;
      // Reading the field forces DefaultValues to be initialized.
      int ignored = DefaultValues.DEFAULT_TYPE;
   }
}
