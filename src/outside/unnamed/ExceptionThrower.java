/*
 * Single shared consumer whose accept always throws the exception built from its first argument,
 * never returning normally.
 */
package unnamed;

public final class ExceptionThrower implements PairConsumer {
   public static final ExceptionThrower INSTANCE = new ExceptionThrower();

   static {
      CommonUtils.freeze(CommonUtils.toMap(TagAnnotation.class, new TagValue(1)));
   }

   @Override
   public final void accept(Object first, Object second) {
      throw CommonUtils.exceptionFor(first);
   }
}
