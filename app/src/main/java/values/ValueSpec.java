/*
 * An empty interface with no members, for types to implement as a marker.
 */
package values;

public interface ValueSpec {
}
