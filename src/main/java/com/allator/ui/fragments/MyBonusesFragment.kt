/*
 * Lists the user's unused bonuses from VmTransactions in a RecyclerView and opens a bonus's
 * details on tap. onViewCreated sets the title and the back arrow, attaches an observer to
 * myBonusesLife, then shows the progress indicator and asks for the load. Each emission hides the
 * progress indicator and rebuilds the adapter.
 */
package com.allator.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.allator.R
import com.allator.logic.VmTransactions
import com.allator.ui.adapters.HistoryAdapter

/**
 * The user's bonuses not yet used, each with the code to show at the shop; a tap opens the bonus.
 */
class MyBonusesFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_my_bonuses, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.textViewTitle).setText(R.string.m_presents)
        view.findViewById<View>(R.id.imageViewBack).setOnClickListener { navController.popBackStack() }
        val list = view.findViewById<RecyclerView>(R.id.recyclerViewBonus)
        list.layoutManager = LinearLayoutManager(context)

        val vm = ViewModelProvider(this).get(VmTransactions::class.java)
        vm.myBonusesLife.observe(viewLifecycleOwner) { bonuses ->
            parentActivity.hideProgress()
            // The click callback gets a row index, which points straight into the same bonuses
            // list because the rows are built from it in order.
            list.adapter = HistoryAdapter(bonuses.map { it.title to getString(R.string.my_bonus_row, it.placeTitle, it.code) }) {
                navController.navigate(R.id.bonusDetailsFragment, Bundle().apply { putInt("bonusId", bonuses[it].bonusId) })
            }
        }
        // Shown only after the observer is attached; the observer hides it when the bonuses
        // arrive.
        parentActivity.showProgress()
        vm.loadMyBonuses()
    }
}
