package com.allator.logic

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.allator.data.beans.BonusTransaction
import com.allator.data.beans.RecWrapper
import com.allator.data.beans.Transaction
import com.allator.data.events.BaseEvent
import com.allator.data.events.EventEnum
import com.allator.data.selectedMall
import com.allator.repo.RepoTransactions
import com.allator.repo.remote.Resp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import java.io.InputStream

/**
 * Parking payments and receipts, whose results are posted on the EventBus; the user's bonuses and
 * operations, posted to their LiveData.
 */
class VmTransactions : VmBase() {
    val myBonusesLife = MutableLiveData<List<BonusTransaction>>()
    val transactionsLife = MutableLiveData<List<Transaction>>()

    /**
     * The user's bonuses not yet activated; an empty list when loading failed.
     */
    fun loadMyBonuses() {
        scope.launch(Dispatchers.IO) {
            myBonusesLife.postValue(handle(RepoTransactions(selectedMall).loadTransactionBonuses(user(), 0)) ?: listOf())
        }
    }

    /**
     * The operations on the user's points; an empty list when loading failed.
     */
    fun loadTransactions() {
        scope.launch(Dispatchers.IO) {
            transactionsLife.postValue(handle(RepoTransactions(selectedMall).loadTransactions(user())) ?: listOf())
        }
    }

    private fun costError(r: Resp.Error) =
        post(EventEnum.PARKING_COST, Bundle().apply { putString("error", r.message) }, false)

    /**
     * Posts PARKING_COST with the cost under "data", or the backend's message under "error".
     * May be called from any thread.
     */
    fun loadParkingCost(ticket: String?) {
        scope.launch(Dispatchers.IO) {
            when (val r = RepoTransactions(selectedMall).loadParkingCost(ticket ?: "", user())) {
                is Resp.Success -> post(EventEnum.PARKING_COST, Bundle().apply { putParcelable("data", r.data) })
                is Resp.Error -> costError(r)
            }
        }
    }

    /**
     * Posts PARK_PAID once paid; a refusal comes back as PARKING_COST with its "error".
     */
    fun payWithPoints(ticket: String?, amount: Int, timeStart: String?, timeEnd: String) {
        scope.launch(Dispatchers.IO) {
            when (val r = RepoTransactions(selectedMall).payWithPoints(ticket ?: "", amount, timeStart ?: "", timeEnd, user())) {
                is Resp.Success -> post(EventEnum.PARK_PAID, null)
                is Resp.Error -> costError(r)
            }
        }
    }

    /**
     * Posts PARK_PAY_CONFIRM with the "confirmation" to open when the payment has to be confirmed,
     * else with no bundle; a refusal comes back as PARKING_COST with its "error".
     */
    fun payWithMoney(ticket: String?, paymentToken: String, amount: Int, timeStart: String?, timeEnd: String, paymentType: String) {
        scope.launch(Dispatchers.IO) {
            val r = RepoTransactions(selectedMall)
                .payWithMoney(ticket ?: "", paymentToken, amount, timeStart ?: "", timeEnd, paymentType, user())
            when (r) {
                is Resp.Success -> post(EventEnum.PARK_PAY_CONFIRM,
                    r.data.confirmation?.let { Bundle().apply { putParcelable("confirmation", it) } })
                is Resp.Error -> costError(r)
            }
        }
    }

    /**
     * Both post SEND_RECEIPT with the receipt's "id", which is null when the upload failed.
     */
    fun sendReceipt(receiptId: String?, qrdata: String?, image: InputStream) {
        scope.launch(Dispatchers.IO) {
            postReceiptId(RepoTransactions(selectedMall).sendReceipt(receiptId, qrdata, user(), image).data()?.id)
        }
    }

    fun updateReceipt(receiptId: String?, qrdata: String?, image: InputStream) {
        scope.launch(Dispatchers.IO) {
            postReceiptId(RepoTransactions(selectedMall).updateReceipt(receiptId, qrdata, user(), image).data()?.id)
        }
    }

    private fun postReceiptId(id: String?) =
        post(EventEnum.SEND_RECEIPT, Bundle().apply { putString("id", id) }, id != null)

    /**
     * Posts VALIDATE_RECEIPT with the result under "data"; null when it failed or an argument is
     * missing.
     */
    fun validateReceipt(receiptId: String?, recdata: String?) {
        scope.launch(Dispatchers.IO) {
            val res = if (receiptId == null || recdata == null) null
            else handle(RepoTransactions(selectedMall).validateReceipt(receiptId, recdata, user()))
            post(EventEnum.VALIDATE_RECEIPT, Bundle().apply { putParcelable("data", res?.let { RecWrapper(it.needConfirm) }) }, res != null)
        }
    }
}
