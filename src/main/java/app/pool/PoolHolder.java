package app.pool;

import androidx.appcompat.app.y0_2;
import androidx.core.util.Pools;

import callback.MessageCallback;

/**
 * Creates synchronized object pools.
 */
public abstract class PoolHolder {
    /**
     * Shared instance handed to every pool created here.
     */
    public static final MessageCallback sPool = new MessageCallback(10);

    /**
     * Create a synchronized pool.
     *
     * @param size            of the pool.
     * @param poolableManager passed on to the created pool.
     * @return pool of the requested size
     */
    public static y0_2 createPool(
            int size, PoolableManager poolableManager) {
        // Each pool gets its own synchronized backing pool of the given size, but all of them
        // share sPool.
        return new y0_2(
                new Pools.SynchronizedPool<>(size), poolableManager, sPool);
    }
}
