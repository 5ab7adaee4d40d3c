/*
 * Shows the plain-Java library at work: a ComputingIterator that computes squares lazily, an
 * ImmutableList whose remove(int) is refused, and Present over a value and over null.
 */
package example;

import app.collect.ComputingIterator;
import app.collect.ImmutableList;
import app.optional.Present;

public final class LibraryExample {
  public static void main(String[] args) {
    // computeNext either ends the data once n reaches 4 or advances n and sets its square, so the
    // loop prints 1, 4, 9 and 16, each after the computing line that produced it.
    ComputingIterator squares = new ComputingIterator() {
      private int n;

      @Override
      protected void computeNext() {
        if (n == 4) {
          endOfData();
        } else {
          n++;
          System.out.println("  computing " + n + " squared");
          setNext(n * n);
        }
      }
    };
    while (squares.hasNext()) {
      System.out.println("next: " + squares.next());
    }

    String[] items = {"pistol", "rifle", "shotgun"};
    // The list is backed by the items array, with get going through elementAt and computeSize
    // giving 3.
    ImmutableList weapons = new ImmutableList() {
      @Override
      public int computeSize() {
        return items.length;
      }

      @Override
      public Object elementAt(int index) {
        return items[index];
      }

      @Override
      public Object get(int index) {
        return elementAt(index);
      }
    };
    try {
      // remove(1) throws UnsupportedOperationException, so the catch reports the list unchanged
      // with all three items.
      weapons.remove(1);
    } catch (UnsupportedOperationException refused) {
      System.out.println("remove(1) refused; the list is still " + weapons);
    }

    System.out.println("Present(\"stage 12\"): present=" + new Present("stage 12").isPresent()
        + ", toString=" + new Present("stage 12"));
    // Present over null still reports isPresent as true, and its toString gives the text null, as
    // OptionalTest checks.
    System.out.println("Present(null): present=" + new Present(null).isPresent()
        + ", toString=" + new Present(null));
  }
}
