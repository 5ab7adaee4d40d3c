/*
 * Abstract list whose final size delegates to computeSize. The final remove(int) returns
 * elementAt(index) and changes nothing, so removal through an index never alters the list.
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
    return elementAt(index);
  }

  @Override
  public final int size() {
    return computeSize();
  }

  public abstract int computeSize();

  public abstract Object elementAt(int index);
}
