/*
 * send shows progress and passes the phone's digits and the message to VmUser.sendInvite. The
 * INVITE event that follows hides the progress and either confirms and goes back or shows the
 * error from its bundle.
 */
package com.allator.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import com.allator.R
import com.allator.data.events.BaseEvent
import com.allator.data.events.EventEnum
import com.allator.logic.VmUser
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Invites a friend: their phone and a message go to the backend, which sends the invitation.
 */
class InviteFragment : BaseFragment() {
    private lateinit var phone: EditText
    private lateinit var message: EditText

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.fragment_invite, container, false)
        phone = view.findViewById(R.id.editTextPhone)
        message = view.findViewById(R.id.editTextMessage)
        view.findViewById<View>(R.id.imageViewBack).setOnClickListener { navController.popBackStack() }
        view.findViewById<View>(R.id.buttonSend).setOnClickListener { send() }
        return view
    }

    /**
     * The digits of the phone as typed; the backend answers a number it cannot take.
     */
    private fun send() {
        parentActivity.showProgress()
        // No digits, or more than a Long holds, give 0: "abc" sends 0, and "+7 (900) 1" sends
        // 79001.
        val msisdn = phone.text.replace(Regex("\\D"), "").toLongOrNull() ?: 0
        ViewModelProvider(this).get(VmUser::class.java).sendInvite(msisdn, message.text.toString())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEvent(event: BaseEvent) {
        // Only INVITE replies hide the progress shown by send.
        if (event.type != EventEnum.INVITE) return
        parentActivity.hideProgress()
        // The screen closes only from the message's callback; on failure it stays open with the
        // typed text.
        if (event.isSuccess) parentActivity.showMessage(getString(R.string.invite_sent)) { navController.popBackStack() }
        else parentActivity.showError(event.bundle?.getString("error"), true)
    }
}
