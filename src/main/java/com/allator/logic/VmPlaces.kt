package com.allator.logic

import androidx.lifecycle.MutableLiveData
import com.allator.data.beans.AvailableFavorite
import com.allator.data.beans.Favorite
import com.allator.data.beans.Offer
import com.allator.data.beans.Place
import com.allator.data.beans.PlaceCategory
import com.allator.data.selectedMall
import com.allator.repo.RepoPlace
import com.allator.repo.RepoStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VmPlaces : VmBase() {
    val placeLife = SingleLiveEvent<Place?>()
    val placesLife = MutableLiveData<List<Place>>()
    val catLife = SingleLiveEvent<PlaceCategory?>()
    val catsLife = MutableLiveData<List<PlaceCategory>?>()
    val searchLife = SingleLiveEvent<List<Place>>()
    /**
     * The places to pick from, the user's favourites and the disliked ones.
     */
    val favsLife = MutableLiveData<Triple<List<AvailableFavorite>, List<Favorite>, List<Favorite>>>()

    /**
     * Posts the stored place with this id, or null when there is none.
     */
    fun loadPlace(id: Int) {
        scope.launch(Dispatchers.IO) {
            placeLife.postValue(repoLocal.loadData(id, Place::class.java))
        }
    }

    /**
     * Posts the stored place of the stored offer with this id, or null when either is missing.
     */
    fun loadOfferPlace(offerId: Int) {
        scope.launch(Dispatchers.IO) {
            placeLife.postValue(repoLocal.loadData(offerId, Offer::class.java)?.let { repoLocal.loadData(it.placeId, Place::class.java) })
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

    fun loadFavs() {
        scope.launch(Dispatchers.IO) { favsLife.postValue(favs()) }
    }

    /**
     * Marks the place a favourite (liked) or disliked, then posts the lists again.
     */
    fun addFav(placeId: Int, liked: Boolean) {
        scope.launch(Dispatchers.IO) {
            val repo = RepoPlace(selectedMall)
            handle(if (liked) repo.addUserFav(placeId, user()) else repo.addUserDislike(placeId, user()))
            favsLife.postValue(favs())
        }
    }

    private suspend fun favs(): Triple<List<AvailableFavorite>, List<Favorite>, List<Favorite>> {
        val repo = RepoStart(selectedMall)
        val user = user()
        return Triple(handle(repo.loadAvailableFavs(user.userId)) ?: listOf(),
            handle(repo.loadUserFavs(user)) ?: listOf(), handle(repo.loadDislikedFavs(user)) ?: listOf())
    }
}
