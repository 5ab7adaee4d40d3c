/*
 * Package-private abstract sorted set over AbstractSet that adds no members of its own.
 */
package app.collect;

import java.util.AbstractSet;
import java.util.SortedSet;

abstract class SortedSetSupport extends AbstractSet implements SortedSet {
}
