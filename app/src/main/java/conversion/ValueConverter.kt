/*
 * Maps any non-null value to another non-null value through convert.
 */
package conversion

interface ValueConverter {
    fun convert(value: Any): Any
}
