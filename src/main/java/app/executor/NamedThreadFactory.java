/*
 * Creates each thread through FactoryThread, naming it glide-, the given name, -thread- and a
 * counter that starts at 0. The method is synchronized so concurrent calls never share a number.
 */
package app.executor;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {

  public final boolean daemon;
  public final String name;
  public int threadNum;

  public NamedThreadFactory(String name, boolean daemon) {
    this.name = name;
    this.daemon = daemon;
  }

  @Override
  public synchronized Thread newThread(Runnable runnable) {
    FactoryThread result = new FactoryThread(this, runnable, "glide-" + name + "-thread-" + threadNum);
    threadNum++;
    return result;
  }
}
