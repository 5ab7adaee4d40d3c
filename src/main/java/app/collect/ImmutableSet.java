/*
 * Abstract set whose final size always delegates to computeSize; subclasses still supply iterator.
 */
package app.collect;

import java.util.AbstractSet;
import java.util.Set;

import markers.TypeMarker;

public abstract class ImmutableSet extends AbstractSet implements Set,
    TypeMarker {
  protected ImmutableSet() {}

  @Override
  public final int size() {
    return computeSize();
  }

  public abstract int computeSize();
}
