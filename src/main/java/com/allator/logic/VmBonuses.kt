package com.allator.logic

import com.allator.data.beans.Bonus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VmBonuses : VmBase() {
    val bonusesLife = SingleLiveEvent<List<Bonus>>()

    fun loadBonuses() {
        scope.launch(Dispatchers.IO) {
            bonusesLife.postValue(repoLocal.loadData(Bonus::class.java))
        }
    }

    /**
     * The stored bonuses of the place with this title.
     */
    fun filterBonuses(placeTitle: String?) {
        scope.launch(Dispatchers.IO) {
            bonusesLife.postValue(repoLocal.loadData("placeTitle", placeTitle, Bonus::class.java))
        }
    }
}
