/*
 * Abstract base that adds no members to ContextUnwrapper; subclasses inherit its behavior
 * unchanged.
 */
package dalvorix;

public abstract class AbstractTaskBase extends ContextUnwrapper {}
