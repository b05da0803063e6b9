/*
 * Captures the arguments for one TextKt.Text call and replays them each time it is invoked with a
 * composer. The incoming changed value is only cast to Integer and otherwise ignored. The two flag
 * arguments passed on are derived from widthPx and heightPx through ComposeFlags.normalize, and
 * every other field is forwarded in its original order.
 */
package unnamed;
import kotlin.Unit;


public final class BoundInvoke2 implements Function2<Object, Object, Object> {
   public final TextOverflowOption policy;
   public final StyleOption transport;
   public final int flags;
   public final jv2 codec;
   public final int widthPx;
   public final int heightPx;
   public final hp0 sink;
   public final int density;
   public final String name;
   public final long startedAtMs;
   public final boolean verbose;
   public final int maxRetries;
   public final long timeoutMs;
   public final long deadlineMs;
   public final int retryCount;
   public final tj1 sessionKey;
   public final long windowBytes;

   public BoundInvoke2(String name, tj1 sessionKey, long timeoutMs, StyleOption transport, long startedAtMs, hp0 sink, long deadlineMs, TextOverflowOption policy, long windowBytes, int maxRetries, boolean verbose, int retryCount, int flags, jv2 codec, int widthPx, int heightPx, int density) {
      this.name = name;
      this.sessionKey = sessionKey;
      this.timeoutMs = timeoutMs;
      this.transport = transport;
      this.startedAtMs = startedAtMs;
      this.sink = sink;
      this.deadlineMs = deadlineMs;
      this.policy = policy;
      this.windowBytes = windowBytes;
      this.maxRetries = maxRetries;
      this.verbose = verbose;
      this.retryCount = retryCount;
      this.flags = flags;
      this.codec = codec;
      this.widthPx = widthPx;
      this.heightPx = heightPx;
      this.density = density;
   }

   @Override
   public final Object invoke(Object composerArg, Object changed) {
      ls0 composer = (ls0) composerArg;
      ((Integer) changed).getClass();
      // Setting bit 0 before normalizing turns, for example, a widthPx of 4 into 5 and leaves 5 as
      // 5.
      int updatedFlags = ComposeFlags.normalize(this.widthPx | 1);
      int updatedExtraFlags = ComposeFlags.normalize(this.heightPx);
      TextKt.Text(this.name, this.sessionKey, this.timeoutMs, this.transport, this.startedAtMs, this.sink, this.deadlineMs, this.policy, this.windowBytes, this.maxRetries, this.verbose, this.retryCount, this.flags, this.codec, composer, updatedFlags, updatedExtraFlags, this.density);
      return Unit.INSTANCE;
   }
}
