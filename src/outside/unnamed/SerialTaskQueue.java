/*
 * Bundles an executor and callback with a per-instance lock object and a raw task list, all fixed
 * at construction.
 */
package unnamed;

import java.util.ArrayList;
import java.util.concurrent.Executor;

/**
 * Starts open, with an empty task list.
 */
public final class SerialTaskQueue {
  public final Executor executor;
  public final QueueCallback callback;
  public final Object lock;
  public final ArrayList tasks;
  public boolean closed;

  public SerialTaskQueue(Executor executor, QueueCallback callback) {
    this.executor = executor;
    this.callback = callback;
    // Each queue creates its own lock object, so two instances never share one.
    lock = new Object();
    tasks = new ArrayList();
  }
}
