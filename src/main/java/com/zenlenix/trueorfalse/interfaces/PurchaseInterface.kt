/*
 * Callback reporting whether a purchase finished as completed.
 */
package com.zenlenix.trueorfalse.interfaces

interface PurchaseInterface {
    fun purchaseFinished(purchaseCompleted: Boolean)
}
