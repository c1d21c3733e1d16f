package com.allator.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.allator.R

/**
 * Rows of a title over a line of details (item_history); a tap on a row calls click with its
 * position, when given.
 */
class HistoryAdapter(private val rows: List<Pair<String?, String>>, private val click: ((Int) -> Unit)? = null) :
    RecyclerView.Adapter<HistoryAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.textViewTitle)
        val data: TextView = view.findViewById(R.id.textViewData)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_history, parent, false))

    override fun getItemCount() = rows.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.title.text = rows[position].first
        holder.data.text = rows[position].second
        click?.let { c -> holder.itemView.setOnClickListener { c(holder.bindingAdapterPosition) } }
    }
}
