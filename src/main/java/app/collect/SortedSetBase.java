/*
 * Package-private abstract subclass of SortedSetSupport that adds no members of its own.
 */
package app.collect;

abstract class SortedSetBase extends SortedSetSupport {
}
