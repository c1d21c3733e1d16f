/*
 * Loads a bonus by id through VmBonuses and fills the screen from two LiveData streams. bonusLife
 * gives the price, place and period, and keeps the bonus for paying. detailsLife gives the title,
 * the HTML text and the image. Paying opens a BonusAppmallDialog whose OK shows progress and calls
 * requestBonus. The answer comes back as a BONUS_ACTIVATE event, which hides the progress and
 * swaps the pay button for the code as text and as a QR bitmap.
 */
package com.allator.ui.fragments

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.lifecycle.ViewModelProvider
import com.allator.R
import com.allator.Utils
import com.allator.data.beans.Bonus
import com.allator.data.beans.BonusTransaction
import com.allator.data.beans.UserInfo
import com.allator.data.events.BaseEvent
import com.allator.data.events.EventEnum
import com.allator.databinding.FragmentBonusDetailsBinding
import com.allator.logic.VmBonuses
import com.allator.ui.dialogs.BonusAppmallDialog
import com.bumptech.glide.Glide
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * A bonus ("bonusId"): its image, title, text, period, price and place. "Get" asks to confirm the
 * price in points and requests the bonus; the answer shows its code for the shop, as a QR code
 * and as text. A guest is sent to sign in instead.
 */
class BonusDetailsFragment : BaseFragment() {
    private var _binding: FragmentBonusDetailsBinding? = null
    /**
     * Throws outside the view's lifetime. The observers use viewLifecycleOwner, so they stop
     * before _binding is cleared.
     */
    private val binding get() = _binding!!

    private lateinit var vmBonuses: VmBonuses
    private var bonus: Bonus? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = FragmentBonusDetailsBinding.inflate(inflater, container, false)
        vmBonuses = ViewModelProvider(this).get(VmBonuses::class.java)
        vmBonuses.bonusLife.observe(viewLifecycleOwner) { b ->
            bonus = b ?: return@observe
            binding.textViewPrice.text = getString(R.string.bonus_points, b.price, Utils.getBalls(context, b.price))
            binding.textViewPlaceTitle.text = b.placeTitle
            if (b.periodFrom != null && b.periodTo != null) {
                // Day and full month name in Russian, in the device's time zone. The date line
                // stays unset when either end of the period is null.
                val sdf = SimpleDateFormat("dd MMMM", Locale("ru"))
                binding.textViewDate.text = sdf.format(b.periodFrom) + " - " + sdf.format(b.periodTo)
            }
        }
        vmBonuses.detailsLife.observe(viewLifecycleOwner) {
            binding.textViewTitle.text = it.title
            // A null text shows as empty.
            binding.textViewText.text = HtmlCompat.fromHtml(it.text ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY)
            // Glide.with(this) ties the load to the fragment's lifecycle.
            Glide.with(this).load(it.image).into(binding.imageViewTitle)
        }
        // Throws if the fragment has no arguments. A missing "bonusId" reads as 0.
        vmBonuses.loadBonusDetails(requireArguments().getInt("bonusId"))
        binding.imageViewBack.setOnClickListener { navController.popBackStack() }
        binding.textViewPay.setOnClickListener { pay() }
        return binding.root
    }

    override fun onDestroyView() {
        // Cleared so the fragment does not keep the destroyed view.
        _binding = null
        super.onDestroyView()
    }

    private fun pay() {
        val b = bonus ?: return
        // A null AUTH_KEY counts as a guest, who goes to sign-in instead of the dialog.
        if (UserInfo.AUTH_KEY == null) {
            navController.navigate(R.id.unauthorizedFragment)
            return
        }
        val dialog = BonusAppmallDialog()
        // Uses the keys of AppmallDialog and BonusAppmallDialog. Because cancelTitle is set, the
        // cancel button shows.
        dialog.arguments = Bundle().apply {
            putInt("price", b.price)
            putString("caption", getString(R.string.bonus_get) + "?")
            putString("description", b.title)
            putString("okTitle", getString(R.string.bonus_get))
            putString("cancelTitle", getString(R.string.cancel))
        }
        dialog.setOkListener {
            // The progress stays shown until onEvent receives BONUS_ACTIVATE.
            parentActivity.showProgress()
            vmBonuses.requestBonus(b.id)
        }
        // Shown on the child manager, so the dialog belongs to this screen.
        dialog.show(childFragmentManager, "1")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEvent(event: BaseEvent) {
        // Other event types are ignored, and only this type hides the progress.
        if (event.type != EventEnum.BONUS_ACTIVATE) return
        parentActivity.hideProgress()
        // An event without a BonusTransaction under "data" hides the progress but leaves the pay
        // button in place.
        val tr = event.bundle?.getParcelable<BonusTransaction>("data") ?: return
        binding.textViewPay.visibility = View.GONE
        binding.layoutAfterPay.visibility = View.VISIBLE
        binding.textViewVercode.text = tr.code
        binding.imageViewQr.setImageBitmap(qr(tr.code))
    }

    private fun qr(text: String): Bitmap {
        // The writer returns a matrix at least 240 by 240, with the code scaled up and a quiet
        // zone around it. Each cell becomes one pixel.
        val m = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240)
        // RGB_565 is enough because only black and white are written, and it uses half the memory
        // of ARGB_8888.
        val bitmap = Bitmap.createBitmap(m.width, m.height, Bitmap.Config.RGB_565)
        for (x in 0 until m.width) for (y in 0 until m.height)
            bitmap.setPixel(x, y, if (m.get(x, y)) Color.BLACK else Color.WHITE)
        return bitmap
    }
}
