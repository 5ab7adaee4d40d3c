/*
 * Package-private abstract collection base over AbstractCollection that adds no members of its own.
 */
package app.collect;

import java.util.AbstractCollection;

abstract class PackageCollectionSupport extends AbstractCollection {
}
