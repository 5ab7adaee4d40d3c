/*
 * Package-private abstract subclass of PackageCollectionSupport that adds no members of its own.
 */
package app.collect;

abstract class PackageCollectionBase extends PackageCollectionSupport {
}
