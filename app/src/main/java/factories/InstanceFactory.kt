/*
 * Declares a factory contract whose single create method returns an object.
 */
package factories

interface InstanceFactory {
    fun create(): Any
}
