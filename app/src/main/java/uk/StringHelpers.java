package uk;

public final class StringHelpers {

    /** Appends the last value and the closing character, and returns the text. */
    public static String finish(StringBuilder builder, int value, char end) {
        builder.append(value);
        builder.append(end);
        return builder.toString();
    }
}
