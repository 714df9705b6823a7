/*
 * Listener with one callback that takes no arguments, onItemChange.
 */
package com.zenlenix.trueorfalse.interfaces

interface CategoryAdapterCallback {
    fun onItemChange()
}
