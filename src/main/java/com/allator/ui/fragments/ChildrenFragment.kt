/*
 * Lets the user view and edit the list of children stored with the local user profile, and saves
 * the list when the user leaves the screen. onViewCreated loads the UserInfo through VmCommon and
 * hands a de-duplicated copy of its children to ChildrenAdapter, which then holds the working
 * list. Rows are added or edited through a dialog, and swiping a row left removes it with a
 * Snackbar that offers undo. Each change makes tvSave visible. saveChanges writes adapter.children
 * back into the UserInfo, passes it to VmUser and pops the back stack.
 */
package com.allator.ui.fragments

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.os.ResultReceiver
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.allator.R
import com.allator.Utils
import com.allator.data.beans.Child
import com.allator.data.beans.UserInfo
import com.allator.databinding.DialogChildBinding
import com.allator.databinding.FragmentChildrenBinding
import com.allator.logic.VmCommon
import com.allator.logic.VmUser
import com.allator.parseDate
import com.allator.ui.adapters.ChildrenAdapter
import com.allator.ui.dialogs.DatePickerDialog

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import kotlin.math.roundToInt

class ChildrenFragment : BaseFragment() {
    private lateinit var userInfo: UserInfo
    private lateinit var navController: NavController

    private var _binding: FragmentChildrenBinding? = null
    /**
     * Non-null view of _binding, valid only between onCreateView and onDestroyView; reading it
     * outside that window throws.
     */
    private val binding get() = _binding!!

    /**
     * Binding of the child dialog that is currently open; it is replaced each time the dialog
     * opens and cleared when the dialog closes or the view is destroyed.
     */
    private var _bindingAlert: DialogChildBinding? = null

    /**
     * Holds the working list while the user edits; saveChanges persists adapter.children, not
     * userInfo's original list.
     */
    lateinit var adapter: ChildrenAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflated with the fragment's own inflater and not attached to the container; the root is
        // returned for the framework to attach.
        _binding = FragmentChildrenBinding.inflate(layoutInflater)
        return binding.root
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping both bindings stops the fragment from keeping the destroyed view hierarchy
        // alive.
        _binding = null
        _bindingAlert = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val vmCommon = ViewModelProvider(this).get(VmCommon::class.java)
        // Throws if no user is stored locally, since the screen has nothing to edit without one.
        userInfo = vmCommon.loadUserLocal()!!
        navController = Navigation.findNavController(parentActivity, R.id.nav_host_fragment)

        // distinct() drops repeated entries as judged by Child equality, a null list becomes
        // empty, and copying into a new ArrayList keeps edits away from userInfo until save.
        val children = if (userInfo.children != null) ArrayList(
            userInfo.children!!.distinct()
        ) else ArrayList()
        // Tapping a row opens the dialog in edit mode with that row's position.
        adapter = ChildrenAdapter(children) { child, pos ->
            showChangeChildDialog(child, pos)
        }

        binding.rvChildren.layoutManager = LinearLayoutManager(
            requireContext(), LinearLayoutManager.VERTICAL, false
        )
        binding.rvChildren.adapter = adapter
        binding.rvChildren.addItemDecoration(
            DividerItemDecoration(requireActivity(), DividerItemDecoration.VERTICAL)
        )
        configureSwipeToDelete()
        binding.tvSave.setOnClickListener { saveChanges() }
        updateNoDataView()
        // The back arrow also calls saveChanges, so leaving by it persists the current list just
        // like the Save button.
        binding.imageViewBack.setOnClickListener { saveChanges() }

        // Position -1 tells showChangeChildDialog to add rather than replace.
        binding.fabAdd.setOnClickListener { showChangeChildDialog(null, -1) }
    }

    /**
     * Copies the adapter's list into userInfo, calls updateUserInfo with a null second argument,
     * stores the result locally, then hides Save and navigates back.
     */
    private fun saveChanges() {
        userInfo.children = adapter.children
        val vmUser = ViewModelProvider(this).get(VmUser::class.java)
        vmUser.updateUserInfo(userInfo, null)
        vmUser.storeUserInfo(userInfo)
        binding.tvSave.visibility = View.GONE
        navController.popBackStack()
    }

    private fun configureSwipeToDelete() {
        // Drag directions 0 disable reordering; only left swipes are handled.
        val swipeHandler =
            object : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {

                // The delete icon is rasterized once when the callback is created and reused for
                // every draw.
                var iconRemove = getBitmapFromVectorDrawable(requireContext(), R.drawable.ic_delete)
                var pDelete = Paint(0)
                var pRed = Paint(0).apply { color = Color.RED }

                // Scales dp by xdpi over DENSITY_DEFAULT (160); with xdpi 320, 16 dp gives 32 px.
                private fun convertDpToPx(dp: Int): Int {
                    return (dp * (resources.displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT)).roundToInt()
                }

                // Renders the drawable at its intrinsic size into an ARGB_8888 bitmap; the !!
                // throws if the resource cannot be loaded.
                fun getBitmapFromVectorDrawable(context: Context, drawableId: Int): Bitmap {
                    val bitmap: Bitmap
                    val drawable = ContextCompat.getDrawable(context, drawableId)
                    bitmap = Bitmap.createBitmap(
                        drawable!!.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888
                    )
                    val canvas = Canvas(bitmap)
                    drawable.setBounds(0, 0, canvas.width, canvas.height)
                    drawable.draw(canvas)
                    return bitmap
                }

                // Returning false means a drag never moves an item.
                override fun onMove(
                    recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
                    target: RecyclerView.ViewHolder
                ): Boolean {
                    return false
                }

                override fun onChildDraw(
                    c: Canvas, recyclerView: RecyclerView,
                    viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float,
                    actionState: Int, isCurrentlyActive: Boolean
                ) {
                    // A left swipe gives a negative dX, so the red area runs from right+dX to
                    // right and grows as the row slides. With right 1080 and dX -300, it spans 780
                    // to 1080.
                    if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                        val itemView = viewHolder.itemView
                        c.drawRect(
                            itemView.right.toFloat() + dX,
                            itemView.top.toFloat(),
                            itemView.right.toFloat(),
                            itemView.bottom.toFloat(), pRed
                        )
                        // The icon sits 2×16 dp plus its own width left of the row's right edge
                        // and is centred vertically. At xdpi 160 with a 48 px icon and right 1080,
                        // x is 1080-32-48 = 1000.
                        c.drawBitmap(
                            iconRemove,
                            itemView.right - 2 * convertDpToPx(16) - iconRemove.width.toFloat(),
                            itemView.top.toFloat() + (itemView.bottom.toFloat() - itemView.top.toFloat() - iconRemove.height.toFloat()) / 2,
                            pDelete

                        )
                    }
                    // super draws the row itself at its translated position, on top of the
                    // background painted above.
                    super.onChildDraw(
                        c, recyclerView, viewHolder,
                        dX, dY, actionState, isCurrentlyActive
                    )
                }

                override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                    // The child is read before removal, while adapterPosition still points at it.
                    val child = adapter.children[viewHolder.adapterPosition]
                    val snackbar = Snackbar
                        .make(
                            binding.llMain, getString(R.string.item_removed, child.fullname),
                            Snackbar.LENGTH_LONG
                        )
                        .setAction(android.R.string.cancel) {
                            adapter.restoreTemp()
                            updateNoDataView()
                        }
                        .setActionTextColor(Color.RED)
                        .addCallback(object : BaseTransientBottomBar.BaseCallback<Snackbar>() {
                            override fun onDismissed(transientBottomBar: Snackbar, event: Int) {
                                super.onDismissed(transientBottomBar, event)
                                // Any dismissal other than pressing cancel commits the removal,
                                // including a timeout or another Snackbar replacing this one.
                                if (event != DISMISS_EVENT_ACTION) {
                                    //actually remove instead of put to temp
                                    adapter.removeTemp()
                                }
                            }
                        })
                    snackbar.setActionTextColor(Color.RED)
                    snackbar.show()
                    // The item goes into the adapter's temp slot right away; restoreTemp or
                    // removeTemp later settles it.
                    adapter.removeAndPutToTemp(child)
                    binding.tvSave.visibility = View.VISIBLE
                    updateNoDataView()
                }
            }
        ItemTouchHelper(swipeHandler).attachToRecyclerView(binding.rvChildren)
    }

    /**
     * A null child with position -1 opens an empty dialog for adding; otherwise the fields are
     * prefilled and saving replaces the item at childPos.
     */
    private fun showChangeChildDialog(child: Child?, childPos: Int = -1) {
        _bindingAlert = DialogChildBinding.inflate(layoutInflater)
        val bindingAlert = _bindingAlert!!
        bindingAlert.llBirthday.setOnClickListener {
            // The picker is seeded with the child's stored birthdate, or with today if parseDate
            // gives null. It writes its result into spinnerDate.
            val date = child?.birthdate.parseDate()
            pickDate(bindingAlert.spinnerDate, date ?: Date())
        }
        val childBirthday = child?.birthdate.parseDate()
        if (childBirthday != null) {
            val calendar = Calendar.getInstance()
            calendar.setTime(childBirthday)
            // Shows the day without a leading zero, the full month name and the four-digit year in
            // the default locale, e.g. "5 March 2015".
            bindingAlert.spinnerDate.text = String.format("%te %tB %tY", calendar, calendar, calendar)
        }
        // Gender id 1 selects llMale and 2 selects llFemale; a new child starts as 1.
        val genderId = child?.gender_id ?: 1

        selectGender(bindingAlert.llMale, genderId == 1)
        selectGender(bindingAlert.llFemale, genderId == 2)

        bindingAlert.llMale.setOnClickListener {
            selectGender(bindingAlert.llMale, true)
            selectGender(bindingAlert.llFemale, false)
        }
        bindingAlert.llFemale.setOnClickListener {
            selectGender(bindingAlert.llMale, false)
            selectGender(bindingAlert.llFemale, true)
        }

        bindingAlert.etName.setText(child?.fullname ?: "")
        // Not cancelable, so only the two buttons close the dialog. The positive listener is null
        // here and is attached once the dialog is shown.
        val dialog = AlertDialog.Builder(requireContext())
            .setTitle(R.string.child_data)
            .setCancelable(false)
            .setNegativeButton(android.R.string.cancel) { _, _ ->
                Utils.hideKeyboardFrom(requireContext(), bindingAlert.etName)
                _bindingAlert = null
            }
            .setView(bindingAlert.root)
            .setPositiveButton(
                if (childPos == -1) R.string.add else R.string.save,
                null
            ).create()
        // The positive button's listener is set here so that the dialog stays open when validation fails
        dialog.setOnShowListener {
            val button = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            button.setOnClickListener {
                // Both a non-blank name and some date text are required; the date text is filled
                // only from the stored birthdate or the picker.
                val filledOK = bindingAlert.etName.text.toString().trim()
                    .isNotEmpty() && bindingAlert.spinnerDate.text.toString().isNotEmpty()
                if (filledOK) {
                    val newChild = Child()
                    newChild.fullname = bindingAlert.etName.text.toString().trim()
                    val dateStr = bindingAlert.spinnerDate.text.toString()
                    // The displayed date text is parsed back with parseDate and stored as
                    // yyyy-MM-dd.
                    val childBirthday = dateStr.parseDate()
                    newChild.birthdate =
                        SimpleDateFormat("yyyy-MM-dd").format(childBirthday)
                    // Gender is read from the "selected" tag that selectGender maintains, not from
                    // any view state.
                    newChild.gender_id = if (bindingAlert.llMale.tag == "selected") 1 else 2
                    if (childPos != -1) adapter.changeChild(newChild, childPos) else adapter.addChild(
                        newChild
                    )
                    updateNoDataView()
                    Utils.hideKeyboardFrom(requireContext(), bindingAlert.etName)
                    binding.tvSave.visibility = View.VISIBLE
                    // The binding is released before the dismiss, just as the cancel button does.
                    _bindingAlert = null
                    dialog.dismiss()
                } else Toast.makeText(
                    requireContext(), R.string.need_fill_all, Toast.LENGTH_LONG
                ).show()
            }
        }
        // The keyboard is requested for the name field before the dialog appears.
        Utils.showKeyboardFrom(requireContext(), bindingAlert.etName)
        dialog.show()
    }

    /**
     * Sends the current date in milliseconds (0 when null) and a minimum age of 0 to
     * DatePickerDialog. Its result comes back through the ResultReceiver as a "date" string.
     */
    private fun pickDate(tvBirthday: TextView, currDate: Date?) {
        val dialog = DatePickerDialog()
        val args = Bundle()
        args.putLong("date", currDate?.time ?: 0L)
        args.putInt(DatePickerDialog.MIN_AGE, 0)
        args.putParcelable(
            "receiver", object : ResultReceiver(mHandler) {
                override fun onReceiveResult(resultCode: Int, resultData: Bundle) {
                    val dateStr = resultData.getString("date")
                    // Expects dd.MM.yyyy: "05.03.2015" is shown as "5 March 2015". If parsing
                    // fails, the stack trace is printed and the text stays as it was.
                    val dateFormat = SimpleDateFormat("dd.MM.yyyy")
                    var date: Date? = null
                    try {
                        date = dateFormat.parse(dateStr)
                        val calendar: Calendar = Calendar.getInstance()
                        calendar.setTime(date)
                        tvBirthday.text = String.format(
                            "%te %tB %tY", calendar, calendar, calendar
                        )
                    } catch (e: ParseException) {
                        e.printStackTrace()
                    }
                }
            }
        )
        dialog.arguments = args
        dialog.show(childFragmentManager, "dialog")
    }

    /**
     * Marks selection in the tag and recolours only the layout's direct children. Text switches
     * between textBase and textPrimary, and icons are tinted textPrimary when unselected or
     * untinted when selected.
     */
    private fun selectGender(linearLayout: LinearLayout, select: Boolean) {
        linearLayout.tag = if (select) "selected" else ""
        for (v in linearLayout.children) {
            if (v is TextView) v.setTextColor(
                ContextCompat.getColor(
                    requireContext(), if (select) R.color.textBase else R.color.textPrimary
                )
            )
            else if (v is ImageView) {
                if (select) v.clearColorFilter() else v.setColorFilter(
                    ContextCompat.getColor(
                        requireContext(), R.color.textPrimary
                    )
                )
            }
        }
    }

    /**
     * Shows tvNoData in place of the list whenever the adapter is empty; it is called after every
     * add, edit, removal and undo.
     */
    private fun updateNoDataView() {
        if (adapter.itemCount == 0) {
            binding.tvNoData.visibility = View.VISIBLE
            binding.rvChildren.visibility = View.GONE
        } else {
            binding.tvNoData.visibility = View.GONE
            binding.rvChildren.visibility = View.VISIBLE
        }
    }
}
