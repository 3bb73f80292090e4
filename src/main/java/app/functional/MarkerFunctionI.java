/*
 * Marker interface extending FunctionBase, with no members of its own.
 */
package app.functional;

import core.FunctionBase;

public interface MarkerFunctionI extends FunctionBase {}
