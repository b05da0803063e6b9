/*
 * Provider that builds a new SchedulerFactory from five other providers on every call to get.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class SchedulerFactoryProvider implements ValueProvider {
   public final ValueProvider executorProvider;
   public final ValueProvider eventLoopProvider;
   public final NoticeItemProvider noticeProvider;
   public final ValueProvider firstValueProvider;
   public final ValueProvider secondValueProvider;

   public SchedulerFactoryProvider(ValueProvider executorProvider, ValueProvider eventLoopProvider, NoticeItemProvider noticeProvider, ValueProvider firstValueProvider, ValueProvider secondValueProvider) {
      this.executorProvider = executorProvider;
      this.eventLoopProvider = eventLoopProvider;
      this.noticeProvider = noticeProvider;
      this.firstValueProvider = firstValueProvider;
      this.secondValueProvider = secondValueProvider;
   }

   @Override
   public final Object get() {
      // The providers are queried in field order on each call and their results are cast to the
      // constructor's parameter types; a provider that returns the wrong type makes get throw
      // ClassCastException.
      return new SchedulerFactory((Executor)this.executorProvider.get(), (EventLoop)this.eventLoopProvider.get(), (NoticeItem)this.noticeProvider.get(), (ServiceValue)this.firstValueProvider.get(), (ServiceValue)this.secondValueProvider.get());
   }
}
