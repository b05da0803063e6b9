/*
 * Shared handler whose handle method always throws the result of CommonUtils.unexpectedResult for
 * the first argument. Its static block builds a nested chain of CommonUtils calls and registers it
 * once.
 */
package unnamed;

public final class ErrorRaisingHandler implements PairHandler {
   public static final ErrorRaisingHandler INSTANCE = new ErrorRaisingHandler();

   static {
      Class<AnnotatedTarget> target1 = AnnotatedTarget.class;
      Class<AnnotatedTarget> target2 = AnnotatedTarget.class;
      Class<AnnotatedTarget> target3 = AnnotatedTarget.class;
      Class<AnnotatedTarget> target4 = AnnotatedTarget.class;
      Class<AnnotatedTarget> target5 = AnnotatedTarget.class;
      // Around a ReflectionFactory, the chain applies five annotate steps on AnnotatedTarget with
      // withIndex values 2 through 6, then one outer annotate, and passes the result to register.
      CommonUtils.register(CommonUtils.annotate(AnnotatedTarget.class,
            CommonUtils.withIndex(CommonUtils.annotate(target5,
            CommonUtils.withIndex(CommonUtils.annotate(target4, CommonUtils.withIndex(CommonUtils.annotate(target3, CommonUtils.withIndex(CommonUtils.annotate(target2, CommonUtils.withIndex(CommonUtils.annotate(target1, new ReflectionFactory(1)), 2)), 3)), 4)), 5)), 6)));
   }

   @Override
   public final void handle(Object error, Object ignored) {
      throw CommonUtils.unexpectedResult(error);
   }
}
