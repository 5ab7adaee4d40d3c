/*
 * Read-only iterator whose subclasses produce elements lazily: each computeNext call must end by
 * calling setNext or endOfData. hasNext and next share the state field and the cached element, so
 * each element is computed once and then handed out once. remove always throws.
 */
package app.collect;

import java.util.Iterator;
import java.util.NoSuchElementException;

import markers.TypeMarker;

public abstract class ComputingIterator implements Iterator, TypeMarker {
  // 0 = not ready, 1 = ready, 2 = done, 3 = failed (computeNext set neither)
  private int state;
  private Object next;

  private final boolean tryToComputeNext() {
    // Presets the failed state, so if computeNext returns without calling setNext or endOfData,
    // hasNext throws from then on.
    state = 3;
    computeNext();
    return state == 1;
  }

  protected abstract void computeNext();

  protected final void endOfData() {
    state = 2;
  }

  protected final void setNext(Object element) {
    this.next = element;
    state = 1;
  }

  @Override
  public boolean hasNext() {
    switch (state) {
      case 1:
        return true;
      case 2:
        return false;
      case 0:
        return tryToComputeNext();
      default:
        throw new IllegalStateException("hasNext called when the iterator is in the FAILED state.");
    }
  }

  @Override
  public Object next() {
    if (state == 1) {
      // Reset before returning, so the following hasNext or next computes a fresh element instead
      // of repeating this one.
      state = 0;
      return next;
    }
    if (state == 2 || !tryToComputeNext()) {
      throw new NoSuchElementException();
    }
    state = 0;
    return next;
  }

  @Override
  public void remove() {
    throw new UnsupportedOperationException("Operation is not supported for read-only collection");
  }
}
