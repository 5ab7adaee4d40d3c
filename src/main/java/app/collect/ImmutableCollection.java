/*
 * Abstract collection whose final size always delegates to computeSize. Subclasses must also
 * supply iterator, which is abstract in AbstractCollection.
 */
package app.collect;

import java.util.AbstractCollection;
import java.util.Collection;

import markers.TypeMarker;

public abstract class ImmutableCollection extends AbstractCollection
    implements Collection, TypeMarker {
  protected ImmutableCollection() {}

  @Override
  public final int size() {
    return computeSize();
  }

  public abstract int computeSize();
}
