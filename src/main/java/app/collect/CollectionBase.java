/*
 * Public abstract subclass of CollectionSupport that adds no members of its own.
 */
package app.collect;

public abstract class CollectionBase extends CollectionSupport {
}
