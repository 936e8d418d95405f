/*
 * Lists three policies, DEFAULT, SIGNED and FIXED, whose ordinals run 0 to 2.
 */
package dalvorix;

public enum SignPolicy {
   DEFAULT,
   SIGNED,
   FIXED;
}
