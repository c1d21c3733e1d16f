package com.allator.logic

import android.os.Bundle
import com.allator.data.beans.UserInfo
import com.allator.data.events.EventEnum
import com.allator.data.selectedMall
import com.allator.repo.RepoUser
import com.allator.repo.remote.Resp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import java.io.InputStream

/**
 * Sign-in and the account; the results are posted on the EventBus.
 */
class VmUser : VmBase() {

    /**
     * Reloads the account from the backend into the stored user, then posts LOAD_ACCOUNT (also
     * when that failed, so the stored user is shown).
     */
    fun loadAccount() {
        scope.launch(Dispatchers.IO) {
            val account = handle(RepoUser(selectedMall).loadAccount(user()))
            post(EventEnum.LOAD_ACCOUNT, null, account != null)
        }
    }

    /**
     * Sends the user's fields, and image as the avatar when given; posts UPDATE_ACCOUNT.
     */
    fun updateUserInfo(user: UserInfo, image: InputStream?) {
        scope.launch(Dispatchers.IO) {
            val r = RepoUser(selectedMall).updateAccount(user, image)
            post(EventEnum.UPDATE_ACCOUNT, null, r is Resp.Success)
        }
    }

    fun storeUserInfo(user: UserInfo) = repoLocal.storeUserInfo(user)

    /**
     * Signs out at once: the stored user keeps only its device and guest ids.
     */
    fun clearUserInfo(user: UserInfo) = runBlocking { repoLocal.clearUserInfo(user) }

    /**
     * Asks the backend to send a sign-in code by SMS to the number. Posts GET_CODE, with the
     * backend's "error" when that failed.
     */
    fun register(msisdn: Long) {
        scope.launch(Dispatchers.IO) {
            when (val r = RepoUser(selectedMall).register(msisdn, user())) {
                is Resp.Success -> post(EventEnum.GET_CODE, null)
                is Resp.Error -> post(EventEnum.GET_CODE, Bundle().apply { putString("error", r.message) }, false)
            }
        }
    }

    /**
     * Signs in with the code sent by SMS. On success the credentials are stored and set in
     * UserInfo before SEND_CODE is posted with no bundle; a failure posts SEND_CODE with the
     * backend's message under "error".
     */
    fun login(msisdn: Long, password: String, promo: String?) {
        scope.launch(Dispatchers.IO) {
            val user = user()
            when (val r = RepoUser(selectedMall).login(msisdn, password, user, promo)) {
                is Resp.Success -> {
                    user.userId = r.data.userId
                    user.authKey = r.data.authKey
                    user.msisdn = msisdn
                    UserInfo.USER_ID = user.userId
                    UserInfo.AUTH_KEY = user.authKey
                    UserInfo.MSISDN = msisdn
                    repoLocal.storeUserInfo(user)
                    post(EventEnum.SEND_CODE, null)
                }
                is Resp.Error -> post(EventEnum.SEND_CODE, Bundle().apply { putString("error", r.message) }, false)
            }
        }
    }

    /**
     * Asks for a new code by SMS. Posts RESTORE_PASS, or SEND_CODE with the backend's "error".
     */
    fun restorePassword(msisdn: Long) {
        scope.launch(Dispatchers.IO) {
            when (val r = RepoUser(selectedMall).restorePassword(msisdn)) {
                is Resp.Success -> post(EventEnum.RESTORE_PASS, null)
                is Resp.Error -> post(EventEnum.SEND_CODE, Bundle().apply { putString("error", r.message) }, false)
            }
        }
    }

    /**
     * Invites a friend by phone. Posts INVITE once sent, or with the backend's "error" when the
     * number may not be invited (checkInvite) or sending failed.
     */
    fun sendInvite(msisdn: Long, message: String) {
        scope.launch(Dispatchers.IO) {
            val repo = RepoUser(selectedMall)
            val refused = repo.checkInvite(user(), msisdn).data()?.takeIf { it.result != 1 }
            when (val r = if (refused != null) Resp.Error(0, refused.message) else repo.sendInvite(msisdn, message, user())) {
                is Resp.Success -> post(EventEnum.INVITE, null)
                is Resp.Error -> post(EventEnum.INVITE, Bundle().apply { putString("error", r.message) }, false)
            }
        }
    }
}
