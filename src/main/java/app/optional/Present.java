/*
 * Wraps one reference as a holder that always reports present. It returns the reference unchanged,
 * and toString prints "null" when the reference is null.
 */
package app.optional;

import java.io.Serializable;

public final class Present implements ValueHolder, Serializable {
  private final Object reference;

  public Present(Object reference) {
    this.reference = reference;
  }

  @Override
  public boolean isPresent() {
    return true;
  }

  @Override
  public Object getValue() {
    return reference;
  }

  @Override
  public String toString() {
    return String.valueOf(getValue());
  }
}
