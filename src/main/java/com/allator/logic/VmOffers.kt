package com.allator.logic

import androidx.lifecycle.MutableLiveData
import com.allator.data.beans.Offer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VmOffers : VmBase() {
    val offersLife = SingleLiveEvent<List<Offer>>()
    val cinemaLife = MutableLiveData<List<Offer>>()

    /**
     * Stored offers of one type: type 1 (regular offers) goes to offersLife, any other type
     * (2, cinema) to cinemaLife.
     */
    @JvmOverloads
    fun loadOffers(type: Int = 1) {
        scope.launch(Dispatchers.IO) {
            val list = repoLocal.loadData("offerTypeId", type, Offer::class.java)
            (if (type == 1) offersLife else cinemaLife).postValue(list)
        }
    }

    fun loadPlaceOffers(placeId: Int) {
        scope.launch(Dispatchers.IO) {
            offersLife.postValue(repoLocal.loadData("placeId", placeId, Offer::class.java))
        }
    }
}
