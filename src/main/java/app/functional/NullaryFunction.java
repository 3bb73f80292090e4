package app.functional;

import core.FunctionBase;

/**
 * Nullary functional interface.
 */
public interface NullaryFunction extends FunctionBase {

    /**
     * Invokes the function.
     *
     * @return result
     */
    Object invoke();
}
