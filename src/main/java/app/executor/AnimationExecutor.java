/*
 * Presents a ThreadPoolExecutor through the ExecutorService interface, forwarding each method
 * unchanged; create is the factory that sizes and builds the pool. The pool keeps no core threads,
 * so its daemon threads, made by NamedThreadFactory with the name animation, can end after ten
 * idle seconds. Waiting tasks sit in a PriorityBlockingQueue, which orders them by natural
 * ordering rather than by arrival.
 */
package app.executor;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class AnimationExecutor implements ExecutorService {
  public static final long KEEP_ALIVE_MILLIS = TimeUnit.SECONDS.toMillis(10);

  /**
   * Set on first use to the smaller of 4 and the processor count; concurrent first calls store the
   * same value.
   */
  public static volatile int threadCount;
  public final ThreadPoolExecutor executor;

  public static AnimationExecutor create() {
    if (threadCount == 0) {
      threadCount = Math.min(4, Runtime.getRuntime().availableProcessors());
    }

    int maximumPoolSize = 1;
    // A threadCount of four or more allows two pool threads, and anything less allows one. Eight
    // processors give threadCount 4 and a maximum of 2; two processors give a maximum of 1.
    if (threadCount >= 4) {
      maximumPoolSize = 2;
    }

    ThreadPoolExecutor executor =
        new ThreadPoolExecutor(
            /* corePoolSize= */ 0,
            maximumPoolSize,
            KEEP_ALIVE_MILLIS,
            TimeUnit.MILLISECONDS,
            new PriorityBlockingQueue<>(),
            new NamedThreadFactory("animation", /* daemon= */ true));
    return new AnimationExecutor(executor);
  }

  public AnimationExecutor(ThreadPoolExecutor executor) {
    this.executor = executor;
  }

  @Override
  public boolean awaitTermination(long timeout, TimeUnit unit)
      throws InterruptedException {
    return executor.awaitTermination(timeout, unit);
  }

  @Override
  public void execute(Runnable command) {
    executor.execute(command);
  }

  @Override
  public List invokeAll(Collection tasks)
      throws InterruptedException {
    return executor.invokeAll(tasks);
  }

  @Override
  public List invokeAll(Collection tasks, long timeout,
      TimeUnit unit) throws InterruptedException {
    return executor.invokeAll(tasks, timeout, unit);
  }

  @Override
  public Object invokeAny(Collection tasks)
      throws InterruptedException, ExecutionException {
    return executor.invokeAny(tasks);
  }

  @Override
  public Object invokeAny(Collection tasks, long timeout,
      TimeUnit unit)
      throws InterruptedException, ExecutionException, TimeoutException {
    return executor.invokeAny(tasks, timeout, unit);
  }

  @Override
  public boolean isShutdown() {
    return executor.isShutdown();
  }

  @Override
  public boolean isTerminated() {
    return executor.isTerminated();
  }

  @Override
  public void shutdown() {
    executor.shutdown();
  }

  @Override
  public List shutdownNow() {
    return executor.shutdownNow();
  }

  @Override
  public Future submit(Callable task) {
    return executor.submit(task);
  }

  @Override
  public Future submit(Runnable task) {
    return executor.submit(task);
  }

  @Override
  public Future submit(Runnable task, Object result) {
    return executor.submit(task, result);
  }

  @Override
  public String toString() {
    return executor.toString();
  }
}
