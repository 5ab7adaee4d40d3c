/*
 * A holder that tells whether it holds a value and hands that value out.
 */
package app.optional;

public interface ValueHolder {
  boolean isPresent();

  Object getValue();
}
