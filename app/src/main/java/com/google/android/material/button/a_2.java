/*
 * An empty interface that declares no methods or constants.
 */
package com.google.android.material.button;

public interface a_2 {
}
