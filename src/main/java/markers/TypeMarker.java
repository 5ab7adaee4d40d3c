/*
 * Marker interface with no members, implemented by the read-only collection types and iterators.
 */
package markers;

public interface TypeMarker {
}
