/*
 * Passes every call and flow straight through to BillingDataSource, giving the view model one
 * object for buying, reading per-product state, price, title and description, refreshing purchases
 * and confirming coin grants. It keeps no state of its own, so the per-product methods have the
 * same rule: they expect a known product ID.
 */
package com.zenlenix.trueorfalse.billing

import android.app.Activity

import kotlinx.coroutines.flow.Flow

class BillingRepository(
    private val billingDataSource: BillingDataSource){

    fun buySku(activity : Activity, sku: String) {
        billingDataSource.purchaseProduct(sku, activity)
    }

    fun isPurchased(sku: String): Flow<Boolean> {
        return billingDataSource.isPurchased(sku)
    }

    fun canPurchase(sku: String): Flow<Boolean> {
        return billingDataSource.canPurchase(sku)
    }

    fun purchasesGranted() {
        billingDataSource.purchasesGranted()
    }

    /**
     * Returns once the purchases query has answered; acknowledging or consuming goes on in
     * launched coroutines.
     */
    suspend fun refreshPurchases() {
        billingDataSource.queryPurchases()
    }

    fun getSkuTitle(sku: String): Flow<String> {
        return billingDataSource.getSkuTitle(sku)
    }

    fun getSkuPrice(sku: String): Flow<String> {
        return billingDataSource.getSkuPrice(sku)
    }

    fun getSkuDescription(sku: String): Flow<String> {
        return billingDataSource.getSkuDescription(sku)
    }

    val billingFlowInProcess: Flow<Boolean>
        get() = billingDataSource.billingFlowInProcess

    val purchasesToGrant: Flow<Int>
        get() = billingDataSource.purchasesToGrant

}
