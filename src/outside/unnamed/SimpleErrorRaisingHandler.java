/*
 * Shared handler whose handle method always throws the result of CommonUtils.unexpectedResult for
 * the first argument; its static block registers one annotate, withIndex 2, annotate chain.
 */
package unnamed;

public final class SimpleErrorRaisingHandler implements PairHandler {
   public static final SimpleErrorRaisingHandler INSTANCE = new SimpleErrorRaisingHandler();

   static {
      Class<AnnotatedTarget> target = AnnotatedTarget.class;
      CommonUtils.register(CommonUtils.annotate(AnnotatedTarget.class, CommonUtils.withIndex(CommonUtils.annotate(target, new ReflectionFactory(1)), 2)));
   }

   @Override
   public final void handle(Object error, Object ignored) {
      throw CommonUtils.unexpectedResult(error);
   }
}
