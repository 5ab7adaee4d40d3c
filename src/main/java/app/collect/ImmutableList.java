/*
 * Abstract list whose final size delegates to computeSize. The final remove(int) always throws,
 * as the list is read-only.
 */
package app.collect;

import java.util.AbstractList;
import java.util.List;

import markers.ListMarker;

public abstract class ImmutableList extends AbstractList implements List,
    ListMarker {
  protected ImmutableList() {}

  @Override
  public final Object remove(int index) {
    throw new UnsupportedOperationException("Operation is not supported for read-only collection");
  }

  @Override
  public final int size() {
    return computeSize();
  }

  public abstract int computeSize();

  public abstract Object elementAt(int index);
}
