/*
 * Declares six shared static locals, created once when the class loads, and a helper that fails
 * when a local has not been provided.
 */
package unnamed;

public abstract class CompositionLocals {
   public static final Key3 LocalFirst;
   public static final Key3 LocalSecond;
   public static final Key3 LocalFourth;
   public static final Key3 LocalFifth;
   public static final ProvidedLocal LocalThird;
   public static final Key3 LocalSixth;

   static {
      LocalFirst = new Key3(0, new LocalDefaultProvider(0));
      LocalSecond = new Key3(1, new LocalDefaultProvider(1));
      LocalThird = new ProvidedLocal(new LocalSettings(10));
      LocalFourth = new Key3(1, new LocalDefaultProvider(2));
      LocalFifth = new Key3(1, new LocalDefaultProvider(3));
      LocalSixth = new Key3(1, new LocalDefaultProvider(4));
   }

   /**
    * Always throws an IllegalStateException that names the missing local, so it never returns
    * normally.
    */
   public static final void noLocalProvided(String name) {
      throw new IllegalStateException(("CompositionLocal " + name + " not present").toString());
   }
}
