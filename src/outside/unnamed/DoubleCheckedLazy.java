/*
 * Computes a value from its delegate at most once, using double-checked locking so that reads
 * after the first skip the lock.
 */
package unnamed;

public final class DoubleCheckedLazy implements ValueSupplier {
   /**
    * A sentinel instead of null marks the empty state, so a null result from the delegate is
    * cached too.
    */
   public static final Object UNINITIALIZED = new Object();
   public volatile ValueSupplier delegate;
   public volatile Object instance;

   public DoubleCheckedLazy(ValueSupplier delegate) {
      this.instance = UNINITIALIZED;
      this.delegate = delegate;
   }

   @Override
   public final Object get() {
      Object value = this.instance;
      if (value == UNINITIALIZED) {
         synchronized(this) {
            value = this.instance;
            if (value == UNINITIALIZED) {
               value = this.delegate.get();
               this.instance = value;
               this.delegate = null;
            }
         }
      }

      return value;
   }
}
