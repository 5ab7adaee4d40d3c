/*
 * Checks the read-only collection bases of app.collect through small nested and anonymous
 * subclasses. Counting drives ComputingIterator and counts each computeNext call, which shows that
 * hasNext computes one element ahead and keeps it until next hands it out. The other tests check
 * that size comes from computeSize, that remove on a list is refused, and that each base class is
 * the collection type it extends.
 */
package app.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.AbstractCollection;
import java.util.AbstractSet;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.SortedSet;

import org.junit.Test;

public class CollectionsTest {
  /** Computes 1, 2, ..., last, counting each computeNext call. */
  static final class Counting extends ComputingIterator {
    private final int last;
    int computed;

    Counting(int last) {
      this.last = last;
    }

    @Override
    protected void computeNext() {
      // Once computed has reached last, endOfData ends the iteration; otherwise the pre-increment
      // makes the first element 1 and the final one equal to last.
      if (computed == last) {
        endOfData();
      } else {
        setNext(++computed);
      }
    }
  }

  @Test
  public void computingIteratorHandsOutEachElementOnce() {
    Counting iterator = new Counting(2);
    assertTrue(iterator.hasNext());
    // The second hasNext reuses the element already computed, so computed is still 1 after two
    // calls.
    assertTrue(iterator.hasNext());
    assertEquals(1, iterator.computed);
    assertEquals(1, iterator.next());
    assertEquals(2, iterator.next());
    assertFalse(iterator.hasNext());
    assertEquals(2, iterator.computed);
    // Past the end next throws NoSuchElementException, and remove is refused outright.
    assertThrows(NoSuchElementException.class, iterator::next);
    assertThrows(UnsupportedOperationException.class, iterator::remove);
  }

  @Test
  public void computeNextThatSetsNothingFails() {
    ComputingIterator iterator = new ComputingIterator() {
      @Override
      protected void computeNext() {}
    };
    // A computeNext that neither sets a value nor ends the data makes the first hasNext return
    // false, and the next hasNext throws IllegalStateException.
    assertFalse(iterator.hasNext());
    assertThrows(IllegalStateException.class, iterator::hasNext);
  }

  @Test
  public void sizesComeFromComputeSizeAndListRemoveThrows() {
    ImmutableList list = new ImmutableList() {
      @Override
      public int computeSize() {
        return 3;
      }

      @Override
      public Object elementAt(int index) {
        return "abc".charAt(index);
      }

      @Override
      public Object get(int index) {
        return elementAt(index);
      }
    };
    assertThrows(UnsupportedOperationException.class, () -> list.remove(0));
    // remove(0) throws and leaves the list equal to a, b, c, since elementAt reads the chars of
    // abc by index.
    assertEquals(Arrays.asList('a', 'b', 'c'), list);

    ImmutableCollection collection = new ImmutableCollection() {
      @Override
      public int computeSize() {
        return 4;
      }

      @Override
      public Iterator iterator() {
        return Collections.emptyIterator();
      }
    };
    ImmutableSet set = new ImmutableSet() {
      @Override
      public int computeSize() {
        return 5;
      }

      @Override
      public Iterator iterator() {
        return Collections.emptyIterator();
      }
    };
    // Both sizes come from computeSize, even though both iterators are empty.
    assertEquals(4, collection.size());
    assertEquals(5, set.size());
  }

  @Test
  public void basesAreTheirCollectionTypes() {
    assertTrue(AbstractCollection.class.isAssignableFrom(CollectionBase.class));
    assertTrue(AbstractCollection.class.isAssignableFrom(PackageCollectionBase.class));
    assertTrue(AbstractSet.class.isAssignableFrom(SortedSetBase.class));
    assertTrue(SortedSet.class.isAssignableFrom(SortedSetBase.class));
  }
}
