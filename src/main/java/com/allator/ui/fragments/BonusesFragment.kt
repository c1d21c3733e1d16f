/*
 * Drives the screen from VmBonuses' LiveData: categories rebuild the tab bar, selecting a tab
 * requests that category's bonuses, and the bonuses refill the list through bonusList. catPos and
 * the fragment-scoped view model outlive the view, so a rebuilt view reselects the old tab without
 * loading the categories again. Sign-in state is read from UserInfo.AUTH_KEY on each resume. The
 * balance is filled when a LOAD_ACCOUNT event follows the account load started there.
 */
package com.allator.ui.fragments

import android.os.Bundle
import android.os.ResultReceiver
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.allator.R
import com.allator.Utils
import com.allator.data.beans.Bonus
import com.allator.data.beans.FBAEnum
import com.allator.data.beans.UserInfo
import com.allator.data.events.BaseEvent
import com.allator.data.events.EventEnum
import com.allator.databinding.FragmentBonusesBinding
import com.allator.logic.VmBonuses
import com.allator.logic.VmCommon
import com.allator.logic.VmUser
import com.allator.ui.adapters.BonusesAdapter
import com.google.android.material.tabs.TabLayout
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The bonuses tab: the categories as tabs after an "all" tab, the bonuses of the chosen one, the
 * balance of a signed-in user or the sign-in prompt for a guest, and the lucky bonus. A tap on a
 * bonus opens its details.
 */
class BonusesFragment : BottomNavFragment() {
    private var _binding: FragmentBonusesBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; a read outside that span throws
     * NullPointerException.
     */
    private val binding get() = _binding!!

    private lateinit var vmBonuses: VmBonuses
    /**
     * Filled by the bonusesLife observer and handed to the adapter; the click handler indexes it
     * by the reported position, so both must describe the same rows.
     */
    private val bonusList = ArrayList<Bonus>()
    private var lucky: Bonus? = null

    /**
     * The chosen tab; the fragment keeps it while it waits in the back stack.
     */
    private var catPos = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = FragmentBonusesBinding.inflate(inflater, container, false)
        vmBonuses = ViewModelProvider(this).get(VmBonuses::class.java)

        val adapter = BonusesAdapter(bonusList, object : ResultReceiver(mHandler) {
            override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
                Utils.sendFAMessage(parentActivity.mFirebaseAnalytics, FBAEnum.CLICK_BONUS)
                // The result code is the tapped row's position: a tap on the third row gives 2 and
                // opens bonusList[2].
                openBonus(bonusList[resultCode].id)
            }
        })
        binding.recyclerViewBonus.layoutManager = LinearLayoutManager(context)
        binding.recyclerViewBonus.adapter = adapter
        vmBonuses.bonusesLife.observe(viewLifecycleOwner) {
            bonusList.clear()
            bonusList.addAll(it)
            adapter.notifyDataSetChanged()
        }

        // Added before any tab exists, so the select() in the categories observer already reaches
        // this listener and loads the bonuses.
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                catPos = tab.position
                // The "all" tab has no tag, so it asks for null; category tabs pass their id.
                vmBonuses.loadBonuses(tab.tag as Int?)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        vmBonuses.catsLife.observe(viewLifecycleOwner) { cats ->
            val tabs = binding.tabLayout
            tabs.removeAllTabs()
            // Tabs are added unselected, so only the select() below picks one and triggers a
            // single load.
            tabs.addTab(tabs.newTab().setText(R.string.all), false)
            cats.forEach { tabs.addTab(tabs.newTab().setText(it.title).setTag(it.id), false) }
            // Position 0 is "all", so catPos 2 is the second category; if fewer tabs exist now,
            // nothing is selected and no bonuses load.
            tabs.getTabAt(catPos)?.select()
        }
        // A view made again gets the categories kept by the view model.
        if (vmBonuses.catsLife.value == null) vmBonuses.loadBonusCats()

        vmBonuses.luckyLife.observe(viewLifecycleOwner) {
            lucky = it
            binding.textViewLucky.visibility = if (it != null) View.VISIBLE else View.GONE
        }
        vmBonuses.loadLucky()
        binding.textViewLucky.setOnClickListener {
            // A guest goes to the unauthorized screen; a signed-in user with no lucky bonus gets
            // no reaction.
            if (UserInfo.AUTH_KEY == null) navController.navigate(R.id.unauthorizedFragment)
            else lucky?.let { openBonus(it.id) }
        }
        binding.textViewMore2.setOnClickListener { navController.navigate(R.id.getRegCodeFragment) }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        val signedIn = UserInfo.AUTH_KEY != null
        binding.layoutAuthorized.visibility = if (signedIn) View.VISIBLE else View.GONE
        binding.layoutUnauthorized.visibility = if (signedIn) View.GONE else View.VISIBLE
        // The balance shows once the account is loaded.
        if (signedIn) ViewModelProvider(this).get(VmUser::class.java).loadAccount()
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    private fun openBonus(id: Int) {
        navController.navigate(R.id.bonusDetailsFragment, Bundle().apply { putInt("bonusId", id) })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEvent(event: BaseEvent) {
        if (event.type != EventEnum.LOAD_ACCOUNT) return
        // Reads the locally stored user, not the event; with no stored user the balance text stays
        // as it was.
        ViewModelProvider(this).get(VmCommon::class.java).loadUserLocal()?.let {
            binding.textViewBalance.text = getString(R.string.bonus_points, it.balance, Utils.getBalls(context, it.balance))
        }
    }
}
