/*
 * Exposes the list of affirmation types to observers: the liveData builder runs the repository
 * call once an observer becomes active and emits the returned list.
 */
package com.zenlenix.trueorfalse.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData

import com.zenlenix.trueorfalse.models.AffirmationTypes
import com.zenlenix.trueorfalse.repository.AffirmationRepository

class AffirmationViewModel : ViewModel() {

    val repo = AffirmationRepository()

    val affirmationTypes : LiveData<ArrayList<AffirmationTypes>> = liveData {
        emit(repo.getAffirmationTypes())
    }
}
