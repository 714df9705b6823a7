/*
 * Contract with a single back-press handler that takes no arguments.
 */
package com.zenlenix.trueorfalse.interfaces

interface OnBackPressedInterface {
    fun onBackPressed()
}
