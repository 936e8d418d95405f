/*
 * Lets an implementer report the Class it works with.
 */
package dalvorix;

public interface ClassProvider {

    Class getTypeClass();
}
