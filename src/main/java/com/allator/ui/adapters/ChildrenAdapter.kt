/*
 * Shows a mutable list of Child rows in a RecyclerView, editing the shared list in place and
 * sending the matching notify call after each change. Removal can be undone: removeAndPutToTemp
 * keeps the child and its index, then restoreTemp puts it back there or removeTemp drops it.
 */
package com.allator.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.allator.R
import com.allator.data.beans.Child
import com.allator.databinding.ItemChildBinding
import com.allator.parseDate
import java.util.Calendar

class ChildrenAdapter(val children: ArrayList<Child>,
                       private val click: (Child, Int) -> Unit)
        : RecyclerView.Adapter<ChildrenAdapter.ChildViewHolder>() {

    /**
     * Holds only one pending removal, so a second removeAndPutToTemp before restore or drop
     * overwrites the first.
     */
    private var tmpPos = -1
    private var tmpRemoved: Child? = null

    fun addChild(child: Child) {
        children.add(child)
        notifyItemInserted(children.size - 1)
    }

    /**
     * Replaces the row in place, so position must be an existing index.
     */
    fun changeChild(child: Child, position: Int) {
        children.removeAt(position)
        children.add(position, child)
        notifyItemChanged(position)
    }

    fun removeAndPutToTemp(child: Child) {
        tmpPos = children.indexOf(child)
        tmpRemoved = child
        // remove goes by equals and takes out the first equal element, the same one indexOf found.
        children.remove(child)
        notifyItemRemoved(tmpPos)
    }

    fun restoreTemp() {
        // Must follow removeAndPutToTemp and come before removeTemp, since after removeTemp the
        // held child is null and the non-null assertion throws.
        children.add(tmpPos, tmpRemoved!!)
        notifyItemInserted(tmpPos)
    }

    fun removeTemp() {
        tmpPos = -1
        tmpRemoved = null
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChildViewHolder {
        val binding = ItemChildBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val holder = ChildViewHolder(binding)
        holder.itemView.setOnClickListener {
            // The position is read at click time, so it stays correct after items are inserted or
            // removed. A row whose removal or insertion is still pending has none and is ignored.
            val pos = holder.adapterPosition
            if (pos != RecyclerView.NO_POSITION) click(children[pos], pos)
        }
        return holder
    }

    override fun onBindViewHolder(holder: ChildViewHolder, position: Int) {
        holder.bind(children[holder.adapterPosition], position)
    }

    override fun getItemCount() = children.size


    class ChildViewHolder(val binding: ItemChildBinding) : RecyclerView.ViewHolder(binding.root) {

        private fun formatDate(date : String) : String? {
            parseDate(date)?.let { d ->
                return Calendar.getInstance().apply { time = d }.let {
                    // Day without leading zero, full month name and four-digit year in the default
                    // locale, so a date of 5 March 2015 reads "5 March 2015".
                    String.format("%te %tB %tY", it, it, it)
                }
            }
            return null
        }

        fun bind(child: Child, pos: Int) {
            binding.tvName.text = child.fullname
            // A date that parseDate cannot read shows as empty text.
            binding.tvBirthDate.text = formatDate(child.birthdate) ?: ""
            // Only gender_id 1 shows the male string; every other value shows the girl string.
            binding.tvGender.text = if (child.gender_id == 1) itemView.context.getString(R.string.male)
                                    else itemView.context.getString(R.string.girl)
        }
    }


}
