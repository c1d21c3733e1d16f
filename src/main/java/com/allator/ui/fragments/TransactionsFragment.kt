/*
 * Lists the operations on the user's points from VmTransactions, reusing the my-bonuses layout
 * under its own title. The observer hides the progress indicator shown before loadTransactions and
 * builds one HistoryAdapter row per item, with no click callback.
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
import com.allator.Utils
import com.allator.logic.VmTransactions
import com.allator.ui.adapters.HistoryAdapter
import kotlin.math.abs

/**
 * The operations on the user's points, newest first: what, how many points and when.
 */
class TransactionsFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_my_bonuses, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.textViewTitle).setText(R.string.m_bonuses)
        view.findViewById<View>(R.id.imageViewBack).setOnClickListener { navController.popBackStack() }
        val list = view.findViewById<RecyclerView>(R.id.recyclerViewBonus)
        list.layoutManager = LinearLayoutManager(context)

        val vm = ViewModelProvider(this).get(VmTransactions::class.java)
        vm.transactionsLife.observe(viewLifecycleOwner) { items ->
            parentActivity.hideProgress()
            list.adapter = HistoryAdapter(items.map {
                // The pair's first part is the title. The second fills transaction_row with the
                // signed amount, the word Utils.getBalls gives for its absolute value, and the
                // creation time, so both -30 and 30 pass 30 to getBalls.
                it.title to getString(R.string.transaction_row, it.amount, Utils.getBalls(context, abs(it.amount)), it.created)
            })
        }
        // Shown before the load starts and hidden by the observer when the items arrive.
        parentActivity.showProgress()
        vm.loadTransactions()
    }
}
