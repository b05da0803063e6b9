package unnamed;

import java.util.ArrayList;
import java.util.concurrent.Executor;

/**
 * Starts open, with an empty task list.
 */
public final class SerialTaskQueue {
  public final Object lock;
  public final ArrayList tasks;
  public boolean closed;

  public SerialTaskQueue(Executor executor, QueueCallback callback) {
    lock = new Object();
    tasks = new ArrayList();
  }
}
