/*
 * Starts a StringBuilder holding first then second, ready for more appends.
 */
package strings;

public final class StringUtils {
    public static StringBuilder concat(String first, String second) {
        return new StringBuilder(first).append(second);
    }
}
