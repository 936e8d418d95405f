/*
 * A chainable policy configuration: policies can be set, given fallbacks, resolved against a
 * context, or built.
 */
package dalvorix;

public interface ConfigChain {

    ConfigChain withPolicy(Policy policy);

    Policy getPolicy();

    ConfigChain withFallback(Policy policy);

    Policy resolve(PolicyContext context);

    Policy build();
}
