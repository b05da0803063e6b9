/*
 * Builds one of three objects from its argument, chosen by kind: 0 gives a SessionManager, 1 an
 * AnalyticsSession, and any other value a Task. Each branch casts the argument to the type it
 * expects and takes the context and Dependencies from Registry.instance().
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;

public final class ProviderFactory extends ProviderBase {
  public final int kind;

  public ProviderFactory(int kind) {
    super(1);
    this.kind = kind;
  }

  @Override
  public final Object invoke(Object arg) {
    switch (this.kind) {
      case 0:
        SessionConfig cfg0 = (SessionConfig) arg;
        Object register = SessionManager.localeTags;
        Registry reg0 = Registry.instance();
        Context ctx0 = Registry.instance().getContext();
        // The store is built from the registry context and the SessionConfig argument, and is
        // handed to the manager.
        SessionStore store = new SessionStore(ctx0, cfg0);
        Context dep1 = reg0.getContext();
        Dependencies dep0 = (Dependencies)reg0.get(Dependencies.class);
        return new SessionManager(dep1, dep0, store);
      case 1:
        ConfigRequest cfg1 = (ConfigRequest) arg;
        Object register1 = AnalyticsSession.cachedValue;
        Registry reg1 = Registry.instance();
        Context ctx1 = Registry.instance().getContext();
        ArrayList list = new ArrayList<>();
        Serializer ser = new Serializer(18);
        EventFormat fmt = EventFormat.DEFAULT;
        // Tracker is initialized with the registry context before the default EventFormat is
        // registered with it.
        Tracker.init(ctx1);
        Tracker.get().register(fmt);
        EventFormat.types.contains(new JsonToken("json"));
        list.add(ser);
        Context dep3 = reg1.getContext();
        Dependencies dep2_1 = (Dependencies)reg1.get(Dependencies.class);
        return new AnalyticsSession(dep3, dep2_1);
      default:
        OptionsHolder cfg2 = (OptionsHolder) arg;
        Object register2 = Task.DEFAULT;
        Registry reg2 = Registry.instance();
        Context ctx2 = Registry.instance().getContext();
        TaskConfig taskCfg = new TaskConfig(ctx2, cfg2);
        // The task's name is the options' tag, and its TaskConfig is built from the same options.
        String name = cfg2.tag;
        Context dep6 = reg2.getContext();
        Dependencies dep2_2 = (Dependencies)reg2.get(Dependencies.class);
        return new Task(dep6, dep2_2, taskCfg, name);
    }
  }
}
