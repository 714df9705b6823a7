/*
 * Background and foreground callbacks; the background one takes a flag for stopping the timer.
 */
package com.zenlenix.trueorfalse.interfaces

interface LifecycleFragmentInterface {
    fun appWentToBackground(stopTimer: Boolean)
    fun appComeBackFromBackground()
}
