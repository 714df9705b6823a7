/*
 * Gives the UI access to the billing repository held in the application's container, turning each
 * Flow into LiveData so observers follow the view's lifecycle. Refreshing runs in viewModelScope
 * and is cancelled when the ViewModel is cleared. Every getter call, including the two property
 * getters, builds a separate LiveData with its own collection.
 */
package com.zenlenix.trueorfalse.billing

import android.app.Activity
import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import com.zenlenix.trueorfalse.MyApplication

import kotlinx.coroutines.launch

class BillingViewModel(application: Application) : AndroidViewModel(application){

    /**
     * getApplication casts to MyApplication, so the app must run with that Application class;
     * appContainer is set in its onCreate.
     */
    private val br = getApplication<MyApplication>().appContainer.billingRepository


    fun refreshPurchases(){
        viewModelScope.launch {
            br.refreshPurchases()
        }
    }

    fun getSkuPrice(sku : String): LiveData<String> {
        return br.getSkuPrice(sku).asLiveData()
    }

    fun buyItem(sku: String, activity: Activity){
        br.buySku(activity,sku)
    }

    fun isPurchased(sku: String): LiveData<Boolean>{
        return br.isPurchased(sku).asLiveData()
    }

    fun purchasesGranted(){
        br.purchasesGranted()
    }

    val billingFlowInProcess: LiveData<Boolean>
        get() = br.billingFlowInProcess.asLiveData()
    val purchasesToGrant: LiveData<Int>
        get() = br.purchasesToGrant.asLiveData()

}
