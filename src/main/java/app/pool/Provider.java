package app.pool;

/**
 * Provides a {@link Factory}.
 *
 */
public interface Provider {
    /**
     * @return the factory.
     */
    Factory getFactory();
}
