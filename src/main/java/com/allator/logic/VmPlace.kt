package com.allator.logic

import androidx.lifecycle.MutableLiveData
import com.allator.data.beans.PlaceDetails
import com.allator.data.selectedMall
import com.allator.repo.RepoPlace
import com.allator.repo.remote.Resp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VmPlace : VmBase() {
    val placeLife = MutableLiveData<PlaceDetails>()

    /**
     * Loads the details from the backend whatever reload says. They are not stored: storing packs
     * the category ids into categoryTitle, which the screen shows.
     */
    fun loadPlaceDetails(id: Int, @Suppress("UNUSED_PARAMETER") reload: Boolean) {
        scope.launch(Dispatchers.IO) {
            when (val r = RepoPlace(selectedMall).loadPlaceDetails(id, user())) {
                is Resp.Success -> placeLife.postValue(r.data)
                is Resp.Error -> handle(r)
            }
        }
    }
}
