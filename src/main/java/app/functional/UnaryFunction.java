package app.functional;

import core.FunctionBase;

/**
 * Unary functional interface.
 */
public interface UnaryFunction extends FunctionBase {

    /**
     * Invokes the function.
     *
     * @param input object
     * @return result
     */
    Object invoke(Object input);
}
