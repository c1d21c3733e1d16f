package com.allator.logic

import androidx.lifecycle.MutableLiveData
import com.allator.data.beans.Offer
import com.allator.data.beans.Place
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VmMain : VmBase() {
    val promoLife = MutableLiveData<Offer?>()
    val placeLife = SingleLiveEvent<Place>()

    /**
     * The promo is the first stored offer with a promo image, or null when none has one.
     */
    fun loadPromoOffer() {
        scope.launch(Dispatchers.IO) {
            promoLife.postValue(repoLocal.loadData(Offer::class.java).firstOrNull { !it.imagePromo.isNullOrEmpty() })
        }
    }
}
