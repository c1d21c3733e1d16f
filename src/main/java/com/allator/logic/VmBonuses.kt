package com.allator.logic

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.allator.data.beans.Bonus
import com.allator.data.beans.BonusCat
import com.allator.data.beans.BonusDetails
import com.allator.data.events.EventEnum
import com.allator.data.selectedMall
import com.allator.repo.RepoBonus
import com.allator.repo.RepoTransactions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VmBonuses : VmBase() {
    val bonusesLife = SingleLiveEvent<List<Bonus>>()
    val catsLife = MutableLiveData<List<BonusCat>>()
    val luckyLife = MutableLiveData<Bonus?>()
    val bonusLife = MutableLiveData<Bonus?>()
    val detailsLife = MutableLiveData<BonusDetails>()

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

    fun loadBonusCats() {
        scope.launch(Dispatchers.IO) {
            handle(RepoBonus(selectedMall).loadBonusCats(user()))?.let { catsLife.postValue(it) }
        }
    }

    /**
     * The bonuses of a category from the backend; null gives those of every category.
     */
    fun loadBonuses(catId: Int?) {
        scope.launch(Dispatchers.IO) {
            handle(RepoBonus(selectedMall).loadBonuses(user(), catId))?.let { bonusesLife.postValue(it) }
        }
    }

    /**
     * Posts the lucky bonus, or null when there is none.
     */
    fun loadLucky() {
        scope.launch(Dispatchers.IO) {
            handle(RepoBonus(selectedMall).loadLucky(user()))?.let { luckyLife.postValue(it.firstOrNull()) }
        }
    }

    /**
     * Posts the stored bonus (price, place, period), then its details from the backend.
     */
    fun loadBonusDetails(id: Int) {
        scope.launch(Dispatchers.IO) {
            bonusLife.postValue(repoLocal.loadData(id, Bonus::class.java))
            handle(RepoBonus(selectedMall).loadBonusDetails(id))?.let { detailsLife.postValue(it) }
        }
    }

    /**
     * Requests the bonus for points, then posts BONUS_ACTIVATE with the bonus transaction it made
     * (its code to show at the shop) under "data"; unsuccessful, with no data, when the backend
     * refused (its message goes out as a NetworkErrorEvent).
     */
    fun requestBonus(id: Int) {
        scope.launch(Dispatchers.IO) {
            val user = user()
            val tr = handle(RepoBonus(selectedMall).requestBonus(id, user))?.let { res ->
                handle(RepoTransactions(selectedMall).loadTransactionBonuses(user, 0))
                    ?.firstOrNull { it.trNum == res.transactionNum }
            }
            post(EventEnum.BONUS_ACTIVATE, Bundle().apply { putParcelable("data", tr) }, tr != null)
        }
    }
}
