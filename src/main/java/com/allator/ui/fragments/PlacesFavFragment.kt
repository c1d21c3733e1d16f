package com.allator.ui.fragments

import android.annotation.SuppressLint
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.allator.data.beans.AvailableFavorite
import com.allator.databinding.FragmentFavMainBinding
import com.allator.logic.VmPlaces
import com.allator.ui.adapters.AvailableFavAdapter
import com.allator.ui.adapters.FavAdapter

/**
 * The user's favourite places (top), the places to pick from (middle) and the disliked ones
 * (bottom). A logo dragged onto the top or the bottom list marks its place so.
 */
class PlacesFavFragment : BaseFragment() {
    private var _binding: FragmentFavMainBinding? = null
    private val binding get() = _binding!!
    private lateinit var vm: VmPlaces

    /**
     * The places each list shows, by list.
     */
    private var shown = mapOf<View, List<AvailableFavorite>>()
    private var downX = 0f
    private var downY = 0f

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = FragmentFavMainBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.listViewAccepted.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.listViewFavChoice.layoutManager = GridLayoutManager(context, 4)
        binding.listViewRejected.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

        vm = ViewModelProvider(this).get(VmPlaces::class.java)
        vm.favsLife.observe(viewLifecycleOwner) { (available, liked, disliked) ->
            shown = mapOf(binding.listViewFavChoice to available, binding.listViewAccepted to liked, binding.listViewRejected to disliked)
            binding.listViewFavChoice.adapter = AvailableFavAdapter(available, dragLogo)
            binding.listViewAccepted.adapter = FavAdapter(liked, dragLogo)
            binding.listViewRejected.adapter = FavAdapter(disliked, dragLogo)
        }
        vm.loadFavs()
    }

    /**
     * A logo follows the finger; where it is let go decides.
     */
    @SuppressLint("ClickableViewAccessibility")
    private val dragLogo = View.OnTouchListener { v, e ->
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = e.rawX
                downY = e.rawY
                // The lists must not take the gesture as a scroll.
                v.parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                v.translationX = e.rawX - downX
                v.translationY = e.rawY - downY
            }
            else -> {
                v.translationX = 0f
                v.translationY = 0f
                if (e.actionMasked == MotionEvent.ACTION_UP) drop(v, e.rawX.toInt(), e.rawY.toInt())
            }
        }
        true
    }

    /**
     * A logo let go over the favourites or the disliked list, coming from another list, marks its
     * place so.
     */
    private fun drop(v: View, x: Int, y: Int) {
        val from = v.parent as View
        val place = shown[from]?.getOrNull(v.tag as Int) ?: return
        for ((list, liked) in listOf(binding.listViewAccepted to true, binding.listViewRejected to false)) {
            val at = IntArray(2).also { list.getLocationOnScreen(it) }
            if (list != from && Rect(at[0], at[1], at[0] + list.width, at[1] + list.height).contains(x, y)) {
                vm.addFav(place.id, liked)
            }
        }
    }
}
