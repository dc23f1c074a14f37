/*
 * A bottom-sheet fragment that shows a conference's title, its link and its password, and lets the
 * owner turn the password on or off or edit it. Arguments supply lockUsage and a DialogInfo, which
 * pick the theme, the colours and which sections are visible. The edit state and the password live
 * in InfoDialogViewModel. Collectors on its password and editMode flows drive the views, while
 * clicks and the switch call back into the view model. A saved password goes to the view model and
 * to service.setPassword, and on dismiss the current password is reported to a
 * DialogDismissCallback activity.
 */
package io.teltevio.videoroomkit.ui.info

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.jalroro.kakaowork.R

import io.teltevio.videoroomkit.VideoRoomKit
import io.teltevio.videoroomkit.databinding.VideoroomkitBottomSheetConferenceInfoBinding
import io.teltevio.videoroomkit.helper.checkPassword
import io.teltevio.videoroomkit.helper.requireNotNull
import io.teltevio.videoroomkit.helper.tryStart
import io.teltevio.videoroomkit.ui.BaseBottomSheetDialogFragment

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class ConferenceInfoDialog: BaseBottomSheetDialogFragment() {
  
  /**
   * Missing arguments or a missing key give false, so the password section starts hidden and the
   * switch starts unchecked.
   */
  private val lockUsage by lazy { arguments?.getBoolean("lockUsage") ?: false }
  
  /**
   * Read lazily from the arguments under "dialogInfo", so arguments must be set before anything
   * here first touches it: the theme, the view model factory or the views.
   */
  val dialogInfo by lazy {
    val info = arguments?.getParcelable<DialogInfo>("dialogInfo")
    requireNotNull(info)
  }
  
  /**
   * Read in onCreate through setStyle, so the theme is fixed before the view is inflated: a joined
   * conference gets the Conference theme, anything else the White theme.
   */
  private val dialogTheme by lazy {
    if (dialogInfo.isJoinConference) {
      R.style.VideoRoomKit_BottomSheet_Theme_Conference
    } else R.style.VideoRoomKit_BottomSheet_Theme_White
  }
  
  /**
   * The factory ignores modelClass and always builds an InfoDialogViewModel from lockUsage and
   * dialogInfo, casting it to the requested type.
   */
  val viewModel: InfoDialogViewModel by viewModels {
    object : ViewModelProvider.Factory {
      @Suppress("UNCHECKED_CAST")
      override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return InfoDialogViewModel(lockUsage, dialogInfo) as T
      }
    }
  }
  
  private val link by lazy { VideoRoomKit.link }
  private val transparentBackground by lazy { ResourcesCompat.getDrawable(resources, android.R.color.transparent, null) }
  /**
   * Holds the edit text's own background, captured in onViewCreated, so that edit mode can put it
   * back; outside edit mode the field is transparent.
   */
  private lateinit var defaultEditTextBackground: Drawable
  private lateinit var binding: VideoroomkitBottomSheetConferenceInfoBinding
  
  /**
   * Built once on first show. OK saves the typed password through onPasswordChange. "No" closes
   * both this alert and the whole bottom sheet, so the edit is dropped.
   */
  private val passwordChangeDialog: AlertDialog by lazy {
    val builder = AlertDialog.Builder(requireContext())
    builder.setMessage(getString(R.string.videoroomkit_dialog_msg_change_password))
      .setPositiveButton(android.R.string.ok) { _, _ ->
        onPasswordChange()
      }
      .setNegativeButton(android.R.string.no) { dialog, _ ->
        dialog.dismiss()
        dismiss()
      }
    builder.create()
  }
  
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setStyle(STYLE_NORMAL, dialogTheme)
  }
  
  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    return inflater.inflate(R.layout.videoroomkit_bottom_sheet_conference_info, container, false)
  }
  
  override fun onShowDialog(dialog: BottomSheetDialog) {
    dialog.findViewById<View>(R.id.touch_outside)?.setOnClickListener {
      // While editing, leaving asks to confirm the new password first.
      if (viewModel.editMode.value) passwordChangeDialog.show() else dismiss()
    }
  }
  
  
  /**
   * If edit mode is still on at dismissal, a toast says the password was not changed. An activity
   * that implements DialogDismissCallback then receives the view model's current password, not the
   * unsaved text.
   */
  override fun onDismiss(dialog: DialogInterface) {
    super.onDismiss(dialog)
    
    if (viewModel.editMode.value) {
      Toast.makeText(requireContext(), getString(R.string.videoroomkit_hint_password_not_changed), Toast.LENGTH_SHORT).show()
    }
    
    val callback = activity
    if (callback is DialogDismissCallback) {
      callback.onDialogClosed(viewModel.password.value)
    }
  }
  
  @SuppressLint("UseRequireInsteadOfGet")
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    
    /**
     * binding view
     */
    // Fails the same way generated view binding does when a required child is absent
    fun <T : View> requireChildView(id: Int): T =
      ViewBindings.findChildViewById<T>(view, id)
        ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    
    val close = requireChildView<AppCompatImageView>(R.id.close)
    val saveBtn = requireChildView<AppCompatButton>(R.id.info_saveBtn)
    val meetingLink = requireChildView<TextView>(R.id.meeting_link)
    val meetingLinkTitle = requireChildView<TextView>(R.id.meeting_link_title)
    val meetingTitle = requireChildView<TextView>(R.id.meeting_title)
    val passwordEditText = requireChildView<TextInputEditText>(R.id.password_edit_text)
    val passwordLayout = requireChildView<TextInputLayout>(R.id.password_layout)
    val passwordSetting = requireChildView<LinearLayoutCompat>(R.id.password_setting)
    val passwordSwitch = requireChildView<SwitchCompat>(R.id.password_switch)
    val passwordText = requireChildView<TextView>(R.id.password_text)
    val passwordTitle = requireChildView<TextView>(R.id.password_title)
    val setPasswordTitle = requireChildView<TextView>(R.id.set_password_title)
    val shareOut = requireChildView<AppCompatImageView>(R.id.share_out)
    val switchGroup = requireChildView<LinearLayoutCompat>(R.id.switch_group)
    val titleGroup = requireChildView<LinearLayoutCompat>(R.id.title_group)
    val titleText = requireChildView<TextView>(R.id.title_text)
    val videoRoomKitTitle = requireChildView<TextView>(R.id.videoroomkit_title)
    val rootView = view as ConstraintLayout
    
    // The binding is built by hand from the views found above. The arguments must follow the
    // generated constructor's parameter order, and since many are TextViews, swapping two would
    // still compile but bind the wrong views.
    binding = VideoroomkitBottomSheetConferenceInfoBinding(
      rootView,
      close,
      saveBtn,
      meetingLink,
      meetingLinkTitle,
      meetingTitle,
      passwordEditText,
      passwordLayout,
      passwordSetting,
      passwordSwitch,
      passwordText,
      passwordTitle,
      setPasswordTitle,
      shareOut,
      switchGroup,
      titleGroup,
      titleText,
      videoRoomKitTitle
    )
    
    defaultEditTextBackground = passwordEditText.background
    passwordEditText.background = transparentBackground
    // Any touch on the root hides the keyboard, and returning true consumes the touch.
    rootView.setOnTouchListener { _, _ ->
      val inputMethodManager = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
      inputMethodManager.hideSoftInputFromWindow(rootView.windowToken, 0)
      true
    }
    
    if (dialogInfo.isJoinConference) {
      close.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.videoroomkit_ic_close_white_bold))
      shareOut.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.videoroomkit_ic_sub_share_out_white))
      videoRoomKitTitle.setTextColor(resources.getColor(R.color.videoroomkit_white, null))
      
      setTitleTextColor(binding, R.color.videoroomkit_white_a60)
      setContentTextColor(binding, R.color.videoroomkit_white)
      
    } else {
      close.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.videoroomkit_ic_close_black_bold))
      shareOut.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.videoroomkit_ic_sub_share_out))
      videoRoomKitTitle.setTextColor(resources.getColor(R.color.videoroomkit_black_text_black, null))
  
      setTitleTextColor(binding, R.color.videoroomkit_black_text_black_a70)
      setContentTextColor(binding, R.color.videoroomkit_black_text_black)
    }
    
    /**
     * 룸 설정별 별도 설정값
     */
    passwordSetting.visibility = if (lockUsage) View.VISIBLE else View.GONE
    // The switch group is shown only for the owner's own conference, and the title row only when
    // the title is non-empty.
    switchGroup.visibility = if (dialogInfo.isMyConference) View.VISIBLE else View.GONE
    titleGroup.visibility = if (dialogInfo.conferenceTitle.isNotEmpty()) View.VISIBLE else View.GONE
    
    // Example: a guest viewing password "1234" sees the read-only passwordText, with the layout
    // hidden. The owner, or anyone when the password is empty, sees the editable layout instead.
    viewModel.password.onEach {
      passwordText.visibility = if ((!dialogInfo.isMyConference && it.isNotEmpty())) View.VISIBLE else View.GONE
      passwordLayout.visibility = if ((!dialogInfo.isMyConference && it.isNotEmpty())) View.GONE else View.VISIBLE
    }.launchIn(viewLifecycleOwner.lifecycleScope)
    
    // Every edit-mode change restyles the password row in one pass: width, enabled state, share
    // icon, focus and keyboard, background, end icon, save button and character counter.
    viewModel.editMode.onEach {
      
      // The field fills the row while editing and shrinks to its content otherwise.
      passwordLayout.layoutParams = if (it) {
        LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.MATCH_PARENT)
      } else {
        LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.WRAP_CONTENT, LinearLayoutCompat.LayoutParams.MATCH_PARENT)
      }
      
      passwordEditText.isEnabled = it
      
      
      // Sharing is blocked while editing, and the icon switches to its disabled variant in the
      // colour set for the current theme.
      val shareButtonEnabled = !it
      val shareOutResource = if (it) {
        if (dialogInfo.isJoinConference) {
          R.drawable.videoroomkit_ic_sub_share_out_white_disable
        } else R.drawable.videoroomkit_ic_sub_share_out_disable
      } else {
        if (dialogInfo.isJoinConference) {
          R.drawable.videoroomkit_ic_sub_share_out_white
        } else R.drawable.videoroomkit_ic_sub_share_out
      }
      
      shareOut.isEnabled = shareButtonEnabled
      shareOut.setImageDrawable(ContextCompat.getDrawable(requireContext(), shareOutResource))
      
      if (it) {
        passwordEditText.requestFocus()
        // Puts the cursor at the end of the text, falling back to the stored password's length if
        // the editable is null.
        passwordEditText.setSelection(passwordEditText.text?.length ?: viewModel.password.value.length)
        val inputMethodManager = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.showSoftInput(passwordEditText, InputMethodManager.SHOW_IMPLICIT)
      } else {
        passwordEditText.clearFocus()
      }
      
      val editBackground = if (it) defaultEditTextBackground else transparentBackground
      passwordEditText.background = editBackground
      
      val endIcon = if (it) {
        R.drawable.videoroomkit_ic_etc_cancel_circle
      } else {
        if (dialogInfo.isJoinConference) R.drawable.videoroomkit_ic_edit_white else R.drawable.videoroomkit_ic_edit
      }
      passwordLayout.setEndIconDrawable(endIcon)
      
      saveBtn.visibility = if (it) View.VISIBLE else View.GONE
      
      passwordLayout.isCounterEnabled = it
      
    }.launchIn(viewLifecycleOwner.lifecycleScope)
    
    
    /**
     * set edit text
     */
    passwordEditText.apply {
      // Input is capped at 20 characters, so the upper bound of the 4..20 check below can never
      // fail by typing.
      filters = arrayOf(InputFilter.LengthFilter(20))
      addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        @SuppressLint("SetTextI18n")
        override fun afterTextChanged(s: Editable?) {
          val inputValue = s?.toString() ?: ""
          // Example: "abc" fails the length check, so saving is disabled, but the error text
          // depends only on checkPassword, so no error appears if the characters pass.
          val lengthValidation = inputValue.length in 4..20
          val characterValidation = checkPassword(inputValue)
          passwordLayout.error = if (characterValidation) null else {
            requireContext().getString(R.string.videoroomkit_password_error_hint)
          }
          
          saveBtn.isEnabled = lengthValidation && characterValidation
  
          // The hint shows only while the field is empty.
          if (inputValue.isEmpty()) {
            passwordEditText.hint = requireContext().getString(R.string.videoroomkit_hint_password)
          } else {
            passwordEditText.hint = ""
          }
          
        }
        
      })
    }
    
    passwordLayout.setEndIconDrawable(if (dialogInfo.isJoinConference) R.drawable.videoroomkit_ic_edit_white else R.drawable.videoroomkit_ic_edit)
    // Tapping the icon while not editing starts editing. Tapping it while editing restores the
    // saved password into the field first, then leaves edit mode, so the typed text is discarded.
    passwordLayout.setEndIconOnClickListener {
      // The end icon starts editing, or while editing cancels it and puts the saved password back.
      if (viewModel.editMode.value) {
        passwordEditText.setText(viewModel.password.value)
        viewModel.changeEditMode(false)
      } else {
        viewModel.changeEditMode(true)
      }
    }
    
    
    /**
     * Simple values
     */
    
    val editRotate = savedInstanceState?.getBoolean("editRotate") ?: false
    // onSaveInstanceState turns the view model's edit mode off, so this saved flag is what
    // restores editing after recreation; with no saved state, editing starts off.
    viewModel.changeEditMode(editRotate)
    
    titleText.text = dialogInfo.conferenceTitle
    meetingLink.text = link
    passwordSwitch.isChecked = lockUsage
    
    // setText here also runs the TextWatcher above, so the error and the save button are
    // recomputed whenever the stored password changes.
    viewModel.password.onEach {
      passwordText.text = it
      passwordEditText.setText(it)
    }.launchIn(viewLifecycleOwner.lifecycleScope)
    
    
    // When requiredPassword equals "ALWAYS", the switch is dimmed and its touch listener consumes
    // every event, so it cannot toggle; lifting the finger shows a "disabled" toast.
    if (VideoRoomKit.requiredPassword == "ALWAYS") {
      passwordSwitch.apply {
        alpha = 0.3f
        setOnTouchListener { _, event ->
          when (event.action) {
            MotionEvent.ACTION_UP -> {
              Toast.makeText(this@ConferenceInfoDialog.context, R.string.videoroomkit_disabled_function, Toast.LENGTH_SHORT).show()
            }
          }
          true
        }
      }
    } else {
      // Only the owner's toggles have an effect. Turning on stores randomPassword. Turning off
      // clears the password, ends editing and drops focus. Either way the password section's
      // visibility follows the switch.
      passwordSwitch.setOnCheckedChangeListener { _, isChecked ->
        if (dialogInfo.isMyConference) {
          if (isChecked) {
            viewModel.updatePassword(InfoDialogViewModel.randomPassword)
          } else if (!isChecked) {
            viewModel.updatePassword("")
            viewModel.changeEditMode(false)
            passwordEditText.clearFocus()
          }
          passwordSetting.visibility = if (isChecked) View.VISIBLE else View.GONE
        }
      }
    }
    close.setOnClickListener { dismiss() }
    // Only reachable outside edit mode, because the editMode collector disables shareOut while
    // editing.
    shareOut.setOnClickListener { tryStart(service.shareIntent()) }
    saveBtn.setOnClickListener { passwordChangeDialog.show() }
  }
  
  /**
   * The edit flag is stored under "editRotate", and then edit mode is switched off in the view
   * model.
   */
  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    outState.putBoolean("editRotate", viewModel.editMode.value)
    viewModel.changeEditMode(false)
  }
  
  /**
   * Takes whatever is in the field, which has already passed the length and character checks for
   * the save button to be enabled. It updates the view model and the service, then leaves edit
   * mode and moves the cursor to the end.
   */
  fun onPasswordChange() {
    val changedPassword = binding.passwordEditText.text.toString()
    viewModel.updatePassword(changedPassword)
    service.setPassword(changedPassword)
    viewModel.changeEditMode(false)
    binding.passwordEditText.setSelection(changedPassword.length)
  }
  
  /**
   * In picture-in-picture mode the confirmation alert is closed when the fragment pauses.
   */
  override fun onPause() {
    super.onPause()
    if (requireActivity().isInPictureInPictureMode) {
      passwordChangeDialog.dismiss()
    }
  }
  
  /**
   * Applies one colour to the four section heading views.
   */
  fun setTitleTextColor(binding: VideoroomkitBottomSheetConferenceInfoBinding, @ColorRes color: Int) {
    listOf(
      binding.meetingTitle,
      binding.meetingLinkTitle,
      binding.setPasswordTitle,
      binding.passwordTitle,
    ).forEach { item ->
      item.setTextColor(resources.getColor(color, null))
    }
  }
  
  /**
   * Applies one colour to the four value views: the title, the link, the password field and the
   * read-only password text.
   */
  fun setContentTextColor(binding: VideoroomkitBottomSheetConferenceInfoBinding, @ColorRes color: Int) {
    listOf(
      binding.titleText,
      binding.meetingLink,
      binding.passwordEditText,
      binding.passwordText
    ).forEach {
      it.setTextColor(resources.getColor(color, null))
    }
  }
}
