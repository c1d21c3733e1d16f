package com.allator.logic

import androidx.lifecycle.MutableLiveData
import com.allator.data.beans.OfferDetails
import com.allator.data.selectedMall
import com.allator.repo.RepoOffer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VmOffer : VmBase() {
    val offerLife = MutableLiveData<OfferDetails>()

    /**
     * Loads the details from the backend, with the film's sessions, which are not stored.
     */
    fun loadOfferDetails(id: Int) {
        scope.launch(Dispatchers.IO) {
            handle(RepoOffer(selectedMall).loadOfferDetails(id, user()))?.let { offerLife.postValue(it) }
        }
    }
}
