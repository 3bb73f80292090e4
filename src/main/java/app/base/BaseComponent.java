/*
 * Abstract subtype of core.Component that adds no members of its own.
 */
package app.base;

public abstract class BaseComponent extends core.Component {
}
