/*
 * Marker of the read-only list type; a TypeMarker with no members of its own.
 */
package markers;

public interface ListMarker extends TypeMarker {
}
