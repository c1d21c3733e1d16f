package com.allator.logic

import androidx.lifecycle.MutableLiveData
import com.allator.data.beans.Place
import com.allator.data.beans.PlaceCategory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VmPlaces : VmBase() {
    val placeLife = SingleLiveEvent<Place?>()
    val placesLife = MutableLiveData<List<Place>>()
    val catLife = MutableLiveData<PlaceCategory?>()
    val catsLife = MutableLiveData<List<PlaceCategory>?>()
    val searchLife = MutableLiveData<List<Place>>()

    /**
     * Posts the stored place with this id, or null when there is none.
     */
    fun loadPlace(id: Int) {
        scope.launch(Dispatchers.IO) {
            placeLife.postValue(repoLocal.loadData(id, Place::class.java))
        }
    }

    /**
     * Posts the stored place with this title; nothing is posted when no place has it.
     */
    fun loadPlace(title: String?) {
        scope.launch(Dispatchers.IO) {
            repoLocal.loadData("title", title, Place::class.java).firstOrNull()?.let { placeLife.postValue(it) }
        }
    }

    /**
     * The stored places of category catId; 0 gives all of them.
     */
    fun loadPlaces(catId: Int) {
        scope.launch(Dispatchers.IO) {
            val all = repoLocal.loadData(Place::class.java)
            placesLife.postValue(if (catId == 0) all else all.filter { it.cats?.contains(catId) == true })
        }
    }

    fun loadCats() {
        scope.launch(Dispatchers.IO) {
            catsLife.postValue(repoLocal.loadData(PlaceCategory::class.java))
        }
    }

    fun loadPlaceCat(catId: Int) {
        scope.launch(Dispatchers.IO) {
            catLife.postValue(repoLocal.loadData(catId, PlaceCategory::class.java))
        }
    }

    /**
     * Stored places whose title contains text.
     */
    fun search(text: String) {
        scope.launch(Dispatchers.IO) {
            searchLife.postValue(repoLocal.search("title", text, Place::class.java))
        }
    }
}
