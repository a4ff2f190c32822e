/*
 * Declares a final class with no members, only Java's implicit constructor.
 */
package factories;

public final class EntryFactory {
}
