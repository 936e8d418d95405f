package dalvorix;

public abstract class Placeholder2 {
   /**
    * Empty abstract base with only a no-argument constructor.
    */
   public Placeholder2() {
   }
}
