/*
 * Shows and edits the signed-in user's profile (balance, phone, e-mail, name, gender, birthday,
 * avatar) and a menu that opens related screens. Guests are sent to the sign-in screen. Otherwise
 * onStart asks vmUser for the account, and each LOAD_ACCOUNT event runs init, which fills the
 * views from locally stored user and service data and then attaches listeners. Field watchers,
 * focus listeners and save push the shared userInfo back through vmUser.updateUserInfo. An
 * UPDATE_ACCOUNT reply marks the profile saved and reloads the account, so init runs again. The
 * avatar path goes from permissions to a camera or gallery chooser, then onActivityResult, then
 * save, which uploads a rotated JPEG thumbnail.
 */
package com.allator.ui.fragments

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Parcelable
import android.os.ResultReceiver
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.transition.TransitionManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.appcompat.widget.ListPopupWindow
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavOptions
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.allator.R
import com.allator.Utils
import com.allator.data.ProfileRecord
import com.allator.data.beans.FBAEnum
import com.allator.data.beans.ServiceData
import com.allator.data.beans.UserInfo
import com.allator.data.events.BaseEvent
import com.allator.data.events.EventEnum
import com.allator.databinding.FragmentProfileBinding
import com.allator.logic.VmCommon
import com.allator.logic.VmUser
import com.allator.ui.adapters.ProfileAdapter
import com.allator.ui.components.GlideApp
import com.allator.ui.dialogs.DatePickerDialog
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions

class ProfileFragment : BaseFragment(), View.OnClickListener {
    private var _binding: FragmentProfileBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it after _binding is cleared
     * throws.
     */
    private val binding get() = _binding!!

    /**
     * Lists the R.array.sex entries; a pick writes the entry into textViewSex, and sexWatcher
     * turns that text into userInfo.gender.
     */
    private lateinit var listPopupWindow: ListPopupWindow

    private lateinit var vmCommon: VmCommon
    private lateinit var vmUser: VmUser
    /**
     * Set only by init, so the listeners that init attaches are the ones that read it.
     */
    private lateinit var userInfo: UserInfo
    private lateinit var adapter: ArrayAdapter<String>

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflated before the guest check so both paths can return the same root.
        _binding = FragmentProfileBinding.inflate(layoutInflater)
        // A guest has no account: the profile tab asks to sign in instead.
        if (UserInfo.AUTH_KEY == null) {
            // The navigation is posted, so it runs after onCreateView returns; popUpTo
            // profileFragment with inclusive true takes this screen off the back stack.
            mHandler.post { navController.navigate(R.id.unauthorizedFragment, null, NavOptions.Builder().setPopUpTo(R.id.profileFragment, true).build()) }
            // On this path the view models, popup and watchers stay uninitialised, and onStart
            // repeats the AUTH_KEY check so it never touches them.
            return binding.root
        }
        vmCommon = ViewModelProvider(this).get(VmCommon::class.java)
        vmUser = ViewModelProvider(this).get(VmUser::class.java)
        listPopupWindow = ListPopupWindow(requireContext())
        // Adapter position p matches stored gender p + 1: init shows gender - 1 and the sex
        // watcher writes position + 1.
        adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, resources.getStringArray(R.array.sex))
        listPopupWindow.setAdapter(adapter)
        listPopupWindow.setOnItemClickListener { _, _, position, _ ->
            binding.textViewSex.text = adapter.getItem(position)
            listPopupWindow.dismiss()
        }
        parentActivity.showProgress()
        GlideApp.with(this)
            .load(R.drawable.bonus_title)
            .into(binding.imageViewTitle)
        parentActivity.showProgress()
        EventBus.getDefault().post(BaseEvent(EventEnum.HIDE_NAVBAR))
        // Created here but attached only at the end of init, after the fields have been filled.
        sexWatcher = ProfileTextWatcher(R.id.textViewSex)
        birthWatcher = ProfileTextWatcher(R.id.spinnerDate)
        return binding.root
    }

    /**
     * The account is asked for once the screen listens for the answer (from onStart on).
     */
    override fun onStart() {
        super.onStart()
        // Each start reloads the account, and the LOAD_ACCOUNT reply runs init again.
        if (UserInfo.AUTH_KEY != null) vmUser.loadAccount()
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    /**
     * Runs on every LOAD_ACCOUNT event. If the first block fails, it reports the error and stops
     * before any view is filled. A failure in the second block leaves the view partly filled and
     * partly wired.
     */
    private fun init() {
        val serviceData: ServiceData?

        var bonusEmail = 0
        try {
            // Listeners are detached first so the text set below does not count as user edits and
            // send updates.
            binding.textViewSex.removeTextChangedListener(sexWatcher)
            binding.spinnerDate.removeTextChangedListener(birthWatcher)
            binding.editTextEmail.onFocusChangeListener = null
            binding.editTextName2.onFocusChangeListener = null
            // If no local user is stored, this throws and the catch below shows the error and ends
            // init.
            userInfo = vmCommon.loadUserLocal()!!
            serviceData = vmCommon.loadServiceDataLocal()
            // The flag is stored after a successful UPDATE_ACCOUNT, so later visits show the save
            // label straight away.
            if (Utils.loadBoolean(context, "profileSaved")) {
                binding.textViewSave.setText(R.string.save)
            }
            if (userInfo.avatar != null) {
                val circleCrop = MultiTransformation(FitCenter(), CircleCrop())
                GlideApp.with(this)
                    .load(userInfo.avatar)
                    .transform(circleCrop)
                    .into(binding.imageViewAvatar)
            }
        } catch (ex: Exception) {
            parentActivity.showError(getString(R.string.request_to_developer), true)
            FirebaseCrashlytics.getInstance().recordException(ex)
            return
        }
        try {
            try {
                // A missing or non-numeric bonus leaves bonusEmail at 0.
                bonusEmail = serviceData!!.bonusEmail.toInt()
            } catch (ignore: Exception) {
            }
            TransitionManager.beginDelayedTransition(binding.rootLayout)
            binding.textViewBalls.text = String.format("%d", userInfo.balance)
            // A msisdn of zero or less shows an empty phone field.
            binding.textViewPhone.text = "" + (if (userInfo.msisdn > 0) userInfo.msisdn else "")
            // With no e-mail and a bonus such as "50", the field stays empty and the hint shows
            // "+50 " followed by Utils.getBalls(context, 50). An unconfirmed address is cleared
            // and shown only as a hint. Otherwise the stored address is shown.
            if ((userInfo.email == null || userInfo.email.isEmpty()) && serviceData?.bonusEmail != null && serviceData.bonusEmail != "0") {
                binding.editTextEmail.hint = String.format("+%s %s", serviceData.bonusEmail, Utils.getBalls(context, bonusEmail))
            } else if (userInfo.emailConfirm == 0) {
                binding.editTextEmail.setText("")
                binding.editTextEmail.hint = getString(R.string.confirm_email)
            } else {
                if (userInfo.email != null) binding.editTextEmail.setText(userInfo.email)
            }
            val fn = userInfo.fullname
            // The literal text "null" counts as no name.
            binding.editTextName.setText(if (fn == null || fn == "null") "" else fn)
            binding.editTextName2.setText(if (fn == null || fn == "null") "" else fn)
            var g = 0
            // A gender of 0 (unset) shows item 0, the same as gender 1.
            if (userInfo.gender > 0) g = userInfo.gender - 1
            binding.textViewSex.text = adapter.getItem(g)
            // With no birthday, today's date is shown.
            val cal = Calendar.getInstance()
            userInfo.birthday?.let {
                cal.time = it
            }
            // Gives the day without a leading zero, the full month name and a four-digit year, for
            // example "5 March 2001" in an English locale.
            binding.spinnerDate.setText(String.format("%te %tB %tY", cal, cal, cal))
            binding.recyclerViewAdd.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            val list = ProfileRecord.createMenu(context, serviceData, userInfo.bonusNew, userInfo.balance)
            // Menu item positions map to their destination screens
            val receiver: ResultReceiver = object : ResultReceiver(mHandler) {
                override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
                    when (resultCode) {
                        0 -> navController.navigate(R.id.myBonusesFragment)
                        1 -> navController.navigate(R.id.transactionsFragment)
                        2 -> navController.navigate(R.id.placesFavFragment)
                        3 -> navController.navigate(R.id.inviteFragment)
                        4 -> navController.navigate(R.id.settingsFragment)
                        5 -> navController.navigate(R.id.feedbackFragment)
                    }
                }
            }
            binding.recyclerViewAdd.adapter = ProfileAdapter(list, receiver)
            binding.editTextEmail.onFocusChangeListener = ProfileFocusChangeListener()
            binding.editTextName2.onFocusChangeListener = ProfileFocusChangeListener()
            // Re-attached only after every field above has its value.
            binding.textViewSex.addTextChangedListener(sexWatcher)
            binding.spinnerDate.addTextChangedListener(birthWatcher)
            binding.llChildren.root.setOnClickListener {
                navController.navigate(R.id.childrenFragment)
            }
            binding.imageViewAvatar.setOnClickListener(this)
            binding.imageViewBack.setOnClickListener(this)
            binding.buttonExit.setOnClickListener(this)
            binding.textViewSex.setOnClickListener(this)
            binding.spinnerDate.setOnClickListener(this)
            binding.textViewSave.setOnClickListener(this)
        } catch (ex: Exception) {
            parentActivity.showError(getString(R.string.request_to_developer), true)
            FirebaseCrashlytics.getInstance().recordException(ex)
        }
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.imageViewAvatar -> onAvatar()
            R.id.imageViewBack -> back()
            R.id.buttonExit -> quit()
            R.id.textViewSex -> setSex(v)
            R.id.spinnerDate -> setBirthDate()
            R.id.textViewSave -> saveProfile()
        }
    }

    /**
     * save sends the update without waiting for the reply before the screen is left.
     */
    fun back() {
        save()
        navController.popBackStack()
    }

    private fun quit() {
        // Clears the held user data through vmUser, then leaves the screen.
        vmUser.clearUserInfo(userInfo)
        navController.popBackStack()
    }

    /**
     * id selects which field's text is copied into userInfo. Every change ends by sending the
     * whole userInfo without an avatar stream.
     */
    private inner class ProfileTextWatcher(private val id: Int) : TextWatcher {
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

        private fun handleEmail() {
            // An empty field is the hint shown for a missing or unconfirmed e-mail: it changes none.
            if (binding.editTextEmail.text.isNotEmpty() && binding.editTextEmail.text.toString() != userInfo.email) {
                userInfo.email = binding.editTextEmail.text.toString()
                userInfo.emailConfirm = 0
                binding.editTextEmail.setText("")
                binding.editTextEmail.hint = getString(R.string.confirm_email)
            }
        }

        /**
         * Runs before every change to the watched field, whichever field that is.
         */
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) { handleEmail() }

        override fun afterTextChanged(s: Editable) {
            when (id) {
                R.id.editTextEmail -> {
                    if (binding.editTextEmail.text.toString() != userInfo.email) {
                        userInfo.emailConfirm = 0
                        binding.editTextEmail.hint = getString(R.string.confirm_email)
                    }
                    userInfo.email = binding.editTextEmail.text.toString()
                }
                R.id.editTextName2 -> {
                    userInfo.fullname = binding.editTextName2.text.toString()
                    binding.editTextName.setText(binding.editTextName2.text)
                }
                R.id.spinnerDate -> {
                    val dateText = binding.spinnerDate.text.toString()
                    var date: Date? = null
                    try {
                        // Parses the display text in the default locale. "dd" also accepts a
                        // one-digit day, and text month parsing accepts the full month name.
                        date = SimpleDateFormat("dd MMM yyyy").parse(dateText)
                    } catch (e: ParseException) {
                        e.printStackTrace()
                    }
                    // Text that fails to parse keeps the previous birthday.
                    if (date != null) userInfo.birthday = date
                }
                R.id.textViewSex -> {
                    // Text not in the list gives position -1 and so gender 0; save later turns 0
                    // into 1.
                    userInfo.gender = adapter.getPosition(binding.textViewSex.text.toString()) + 1
                }
            }
            parentActivity.showProgress()
            vmUser.updateUserInfo(userInfo, null)
        }
    }

    private inner class ProfileFocusChangeListener : View.OnFocusChangeListener {
        override fun onFocusChange(v: View, hasFocus: Boolean) {
            // Focus lost while the fragment is not resumed, for example during teardown, sends
            // nothing.
            if (isResumed && !hasFocus) {
                when (v.id) {
                    R.id.editTextEmail -> {
                        val email = binding.editTextEmail.text.toString()
                        // Any text that differs from the stored address, the empty string
                        // included, is stored as unconfirmed and then cleared from the field.
                        if (email != userInfo.email) {
                            userInfo.email = binding.editTextEmail.text.toString()
                            userInfo.emailConfirm = 0
                            binding.editTextEmail.setText("")
                            binding.editTextEmail.hint = getString(R.string.confirm_email)
                            parentActivity.showProgress()
                            vmUser.updateUserInfo(userInfo, null)
                        }
                    }
                    R.id.editTextName2 -> {
                        val fn = binding.editTextName2.text.toString()
                        binding.editTextName.setText(fn)
                        // The visible name mirrors the field, but an empty or unchanged name is
                        // not sent.
                        if (fn.isNotEmpty() && fn != userInfo.fullname) {
                            userInfo.fullname = fn
                            parentActivity.showProgress()
                            vmUser.updateUserInfo(userInfo, null)
                        }
                    }
                }
            }
        }
    }

    private fun setSex(v: View) {
        // Anchors the popup to the tapped view so the list opens beside it.
        listPopupWindow.setAnchorView(v)
        listPopupWindow.show()
    }

    private fun setBirthDate() {
        val dialog = DatePickerDialog()
        val args = Bundle()
        // With no birthday, the picker receives 0 epoch milliseconds.
        val time = if (userInfo.birthday == null) 0L else userInfo.birthday.time
        args.putLong("date", time)
        args.putParcelable("receiver", object : ResultReceiver(mHandler) {
            override fun onReceiveResult(resultCode: Int, resultData: Bundle) {
                // The picker returns dd.MM.yyyy. For example, "05.03.2001" is shown as "5 March
                // 2001", and setting that text fires birthWatcher, which parses it and sends the
                // update.
                val stringDate = resultData.getString("date")
                val dateFormat = SimpleDateFormat("dd.MM.yyyy")
                try {
                    val date = dateFormat.parse(stringDate)
                    val calendar = Calendar.getInstance()
                    calendar.time = date
                    binding.spinnerDate.setText(
                            String.format(
                                    "%te %tB %tY",
                                    calendar,
                                    calendar,
                                    calendar
                            )
                    )
                } catch (ex: ParseException) {
                    ex.printStackTrace()
                }
            }
        })
        dialog.arguments = args
        dialog.show(childFragmentManager, "dialog")
    }

    /**
     * Unlike back, this shows progress; the onEvent reply hides it.
     */
    private fun saveProfile() {
        Log.i(TAG, "proceed saveProfile")
        parentActivity.showProgress()
        save()
    }

    private fun save() {
        // Gender 0 (unset) is sent as 1, the first list entry.
        if (userInfo.gender == 0) userInfo.gender = 1
        var fullname = binding.editTextName2.text.toString()
        binding.editTextName.setText(fullname)
        // An empty name field keeps the stored name.
        if (fullname.isNotEmpty() && fullname != userInfo.fullname) userInfo.fullname = fullname
        val email = binding.editTextEmail.text.toString()
        if (email.isNotEmpty() && email != userInfo.email) {
            userInfo.emailConfirm = 0
            binding.editTextEmail.hint = getString(R.string.confirm_email)
            userInfo.email = binding.editTextEmail.text.toString()
        }
        try {
            var avatarStream: InputStream? = null
            // The thumbnail is sized to the avatar view's width. With no picked image, nothing is
            // decoded.
            val thumbnail = if (outputFileUri != null) Utils.getThumbnail(context, outputFileUri!!, binding.imageViewAvatar.width) else null
            if (outputFileUri != null && thumbnail != null) {
                // Reads the picture's orientation so the uploaded image is turned the right way
                // up.
                rotation = Utils.getOrientation(context, outputFileUri!!)
                rotatedBitmap = TransformationUtils.rotateImage(thumbnail, rotation)
                val reducedSize = ByteArrayOutputStream()
                // Compressed in memory at quality 100, and the bytes become the upload stream.
                rotatedBitmap!!.compress(Bitmap.CompressFormat.JPEG, 100, reducedSize)
                avatarStream = ByteArrayInputStream(reducedSize.toByteArray())
                // rotateImage can return its input. The thumbnail is recycled only when a separate
                // rotated copy exists, and rotatedBitmap itself is recycled when UPDATE_ACCOUNT
                // arrives.
                if (rotatedBitmap != thumbnail) thumbnail.recycle()
            }
            // avatarStream is null when no image was picked, so only the profile fields are sent.
            vmUser.updateUserInfo(userInfo, avatarStream)
        } catch (ex: Exception) {
            parentActivity.showError(getString(R.string.request_to_developer), true)
        }
    }

    /**
     * Every event hides progress first, including events this screen ignores.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEvent(event: BaseEvent) {
        parentActivity.hideProgress()
        when (event.type) {
            EventEnum.UPDATE_ACCOUNT -> {
                // Recycled on every UPDATE_ACCOUNT, before success is checked.
                rotatedBitmap?.recycle()
                if (event.isSuccess) {
                    try {
                        Utils.storeBoolean(context, "profileSaved", true)
                        binding.textViewSave.setText(R.string.save)
                        // The reload produces LOAD_ACCOUNT, which runs init again and shows the
                        // saved values.
                        vmUser.loadAccount()
                        Utils.sendFAMessage(parentActivity.mFirebaseAnalytics, FBAEnum.PROFILE)
                    } catch (ex: Exception) {
                        parentActivity.showMessage(getString(R.string.error), getString(R.string.request_to_developer))
                    }
                } else parentActivity.showError(getString(R.string.changes_not_stored), true)
            }
            EventEnum.LOAD_ACCOUNT -> init()
            else -> {}
        }
    }

    /**
     * Set only by createImageFile; it is the temp file that camera apps write to.
     */
    private var mPhotoFile: File? = null
    private lateinit var birthWatcher: ProfileTextWatcher
    private lateinit var sexWatcher: ProfileTextWatcher
    /**
     * Orientation of the last uploaded image, read in save.
     */
    private var rotation = 0
    private var rotatedBitmap: Bitmap? = null

    private fun onAvatar() {
        requestPermissions()
    }

    @Throws(IOException::class)
    private fun createImageFile(): File {
        // createTempFile adds a unique part to the prefix, so each call makes a new file.
        val imageFileName = "temp"
        val storageDir = requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        val image = File.createTempFile(
            imageFileName,  /* prefix */
            ".jpg",  /* suffix */
            storageDir /* directory */
        )
        mPhotoFile = image
        return image
    }

    companion object {
        private val TAG = ProfileFragment::class.java.name
        private const val RC_CAMERA_PERM = 11111
    }

    @AfterPermissionGranted(RC_CAMERA_PERM)
    private fun requestPermissions() {
        val perms = arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        // The chooser opens only when all three permissions are held.
        if (EasyPermissions.hasPermissions(requireContext(), *perms)) {
            chooseAvatar()
        } else EasyPermissions.requestPermissions(
            this,
            getString(R.string.perm_error),
            RC_CAMERA_PERM,
            *perms
        )
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarding the result lets EasyPermissions run the annotated method once the request
        // code is granted.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    private var outputFileUri: Uri? = null

    private fun chooseAvatar() {
        try {
            createImageFile()
        } catch (ex: IOException) {
            Log.e(TAG, ex.message, ex)
            parentActivity.showError(ex.message, true)
        }
        // When no temp file exists, no chooser opens.
        if (mPhotoFile != null) {
            try {
                // The authority must match a FileProvider declared by the app; otherwise
                // getUriForFile throws, and the error is shown.
                outputFileUri = FileProvider.getUriForFile(requireContext(), requireContext().packageName + ".fileprovider", mPhotoFile!!)
            } catch (ex: Exception) {
                Log.e(TAG, ex.message, ex)
                parentActivity.showError(ex.message, true)
            }
            val allIntents = ArrayList<Intent>()
            val packageManager = requireContext().packageManager
            val captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            // One explicit capture intent is built per camera app, each writing to outputFileUri;
            // the front-camera extras are hints the camera app may ignore.
            val listCam = packageManager.queryIntentActivities(captureIntent, 0)
            for (res in listCam) {
                val packageName = res.activityInfo.packageName
                val intent = Intent(captureIntent)
                intent.component = ComponentName(res.activityInfo.packageName, res.activityInfo.name)
                intent.setPackage(packageName)
                intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri)
                intent.putExtra("android.intent.extras.LENS_FACING_FRONT", 1)
                intent.putExtra("android.intent.extras.CAMERA_FACING", 1)
                allIntents.add(intent)
            }
            val galleryIntent = Intent()
            // Below KitKat, the older GET_CONTENT picker is used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                galleryIntent.action = Intent.ACTION_OPEN_DOCUMENT
                // Several images may be picked; getPickImageResultUri keeps the first.
                galleryIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                galleryIntent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
            } else galleryIntent.action = Intent.ACTION_GET_CONTENT
            galleryIntent.putExtra(Intent.EXTRA_LOCAL_ONLY, true)
            galleryIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            galleryIntent.type = "image/*"
            val target = Intent.createChooser(galleryIntent, "Выберите изображение")
            // The camera intents appear as extra choices beside the gallery picker.
            target.putExtra(Intent.EXTRA_INITIAL_INTENTS, allIntents.toTypedArray<Parcelable>())
            // Request code 112 is the one onActivityResult checks.
            startActivityForResult(target, 112)
        }
    }

    // Camera results carry no data, so the prepared output file URI is used for them
    private fun getPickImageResultUri(data: Intent?): Uri? {
        // A result with no intent or no URI is taken as a camera shot, whose picture is already in
        // outputFileUri. A pick of several images has its first one in the clip data.
        var isCamera = true
        val picked = data?.data ?: data?.clipData?.takeIf { it.itemCount > 0 }?.getItemAt(0)?.uri
        if (data != null && picked != null) {
            val action = data.action
            isCamera = action != null && action == MediaStore.ACTION_IMAGE_CAPTURE
        }
        // A picked gallery image leaves the temp file unused, so it is dropped.
        if (!isCamera) mPhotoFile = null
        return if (isCamera) outputFileUri else picked
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled results and other request codes are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 112) {
            // save reads this URI to build the upload thumbnail.
            outputFileUri = getPickImageResultUri(data)
            val circleCrop = MultiTransformation(FitCenter(), CircleCrop())
            GlideApp.with(this)
                .load(outputFileUri)
                .transform(circleCrop)
                .into(binding.imageViewAvatar)
            // The new avatar is uploaded right away along with the current field values.
            saveProfile()
        }
    }
}
