package app.functional;

import core.FunctionBase;

/**
 * Binary functional interface.
 */
public interface BinaryFunction extends FunctionBase {

    /**
     * Invokes the function.
     *
     * @param object1 first object
     * @param object2 second object
     * @return result
     */
    Object invoke(Object object1, Object object2);
}
