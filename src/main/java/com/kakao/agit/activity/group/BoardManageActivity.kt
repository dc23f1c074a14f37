/*
 * A settings screen for one board. It reads a Group and an optional GroupInfo from the launching
 * intent and shows the board's name, type, invite permission, description, active state and
 * background. It lets the board's owner change each of these through a dialog that calls the
 * groups API. Every successful reply goes through onGroupUpdated, which stores the returned board,
 * hands it back as the activity result and redraws the views. The fields group, groupInfo, ownerId
 * and selectedBackgroundIndex are set in onCreate and then shared by the click handlers and update
 * calls.
 */
package com.kakao.agit.activity.group

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.InputType
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil

import android.text.Editable
import android.text.TextWatcher
import android.view.WindowManager

import com.kakao.agit.activity.BaseActivity
import com.kakao.agit.activity.WebViewActivity
import com.kakao.agit.model.Group
import com.kakao.agit.model.GroupInfo
import com.kakao.agit.model.GroupResponse
import com.jalroro.kakaowork.R

import com.google.common.base.Strings
import com.kakao.agit.Constants
import com.kakao.agit.ErrorReporter
import com.kakao.agit.SessionManager
import com.kakao.agit.auth.ServiceLocator
import com.kakao.agit.board.BackgroundImages
import com.kakao.agit.repository.GroupRepository
import com.kakao.agit.util.AccessibilityTextUtils
import com.kakao.agit.util.DialogUtils
import com.kakao.agit.databinding.WorkboardBoardActivateDialogBinding as BoardActivateDialogBinding
import com.kakao.agit.databinding.WorkboardBoardInviteDialogBinding as BoardInviteDialogBinding
import com.kakao.agit.databinding.WorkboardCustomDialogButtonBinding as CustomDialogButtonBinding
import com.kakao.agit.databinding.WorkboardBoardManageActivityBinding
import com.kakao.widget.BackgroundPickerFragment

import com.bumptech.glide.Glide
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.apache.commons.lang3.StringUtils

class BoardManageActivity : BaseActivity(), View.OnClickListener {
    /**
     * Null when the intent has no "group_info" extra. In that case the member-only rows keep
     * whatever the layout gives them.
     */
    var groupInfo: GroupInfo? = null
    /**
     * Filled from the "group" extra in onCreate. A missing extra makes the cast there throw. After
     * each successful update it is replaced by the board the server returned.
     */
    lateinit var group: Group

    lateinit var binding: WorkboardBoardManageActivityBinding

    /**
     * Index into BackgroundImages.urls and drawableIds. It stays -1 when the board's background is
     * not one of the presets.
     */
    var selectedBackgroundIndex = -1

    /**
     * Id of the user allowed to edit the board: the owner for a shared board and the master
     * otherwise. onCreate and onClick compare it against the current user's id.
     */
    var ownerId: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.workboard_board_manage_activity)
        setSupportActionBar(binding.toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        // The nullable getter is used here, so a missing "group_info" extra leaves groupInfo null
        // rather than failing.
        groupInfo = intent.getParcelableExtra("group_info")
        group = intent.getParcelableExtra<Parcelable>("group") as Group

        ownerId = if (group.isShared) {
            group.ownerId
        } else {
            group.masterId
        }

        binding.groupNameText.text = group.title

        // The last matching preset background wins
        val len = BackgroundImages.urls.size
        for (i in 0..len - 1) {
            if (BackgroundImages.urls[i] == group.backgroundUrl) {
                selectedBackgroundIndex = i
            }
        }

        // applyBackgroundImage indexes drawableIds directly, so it is only called once a preset
        // matched. Any other URL, such as a custom image, is loaded from the network by Glide
        // instead.
        if (selectedBackgroundIndex >= 0) {
            applyBackgroundImage()
        } else {
            Glide.with(this)
                    .load(group.backgroundUrl)
                    .into(binding.btnImagePicker)
        }

        // Runs after binding and group are set, because it reads both.
        updateGroupViews()

        // Only members get the description and history buttons enabled. Without a GroupInfo,
        // membership is not judged at all.
        if (groupInfo != null) {
            if (groupInfo!!.isMember) {
                binding.memberOnlyView.visibility = View.VISIBLE
                binding.btnGroupDesc.isEnabled = true
                binding.btnGroupHistory.isEnabled = true
            } else {
                binding.memberOnlyView.visibility = View.GONE
                binding.btnGroupDesc.isEnabled = false
                binding.btnGroupHistory.isEnabled = false
            }
        }

        binding.groupDetailView.contentDescription =
                AccessibilityTextUtils.describe(
                        getString(R.string.workboard_cd_desc_group_detail_information, group.title))

        binding.masterNameText.text = group.masterDisplayName()

        // Only the owner gets click listeners and sees the type, invite and activation rows. For
        // anyone else the rows are hidden and the picker is disabled, so onClick never fires for
        // them. This throws if no current user is set.
        if (ownerId == SessionManager.getInstance().currentUser!!.id) {
            binding.btnGroupName.setOnClickListener(this)
            binding.btnGroupDesc.setOnClickListener(this)
            binding.btnGroupHistory.setOnClickListener(this)
            binding.btnGroupType.setOnClickListener(this)
            findViewById<View>(R.id.btnInviteType).setOnClickListener(this)
            binding.btnImagePicker.setOnClickListener(this)
            binding.btnGroupActivated.setOnClickListener(this)
            binding.groupTypeRow.visibility = View.VISIBLE
            binding.inviteRow.visibility = View.VISIBLE
            binding.activatedRow.visibility = View.VISIBLE
        } else {
            binding.btnImagePicker.isEnabled = false
            binding.groupTypeRow.visibility = View.GONE
            binding.inviteRow.visibility = View.GONE
            binding.activatedRow.visibility = View.GONE
        }
    }

    /** The board's name, type, invite permission, description and state as [group] now has them. */
    fun updateGroupViews() {
        binding.groupNameText.text = group.title
        // Each of the four fields has two fixed strings. For example, a public board with
        // allowInvite false shows the public type text and the manager-only invite text.
        if (group.isPublic) {
            binding.groupTypeText.text = getString(R.string.workboard_setting_group_type_public)
        } else {
            binding.groupTypeText.text = getString(R.string.workboard_setting_group_type_private)
        }

        if (group.allowInvite) {
            binding.inviteText.text = getString(R.string.workboard_title_invite_permission_everyone)
        } else {
            binding.inviteText.text = getString(R.string.workboard_title_invite_permission_manager)
        }

        // A null, empty or whitespace-only description counts as blank here.
        if (StringUtils.isBlank(group.description)) {
            binding.descriptionText.text = "None"
        } else {
            binding.descriptionText.text = group.description
        }

        if (group.isUnused) {
            binding.activatedLabel.text = getString(R.string.workboard_label_deactivate_group)
        } else {
            binding.activatedLabel.text = getString(R.string.workboard_label_activate_group)
        }
    }

    /**
     * Dispatches on the clicked view's id. Each branch either opens a dialog whose choice calls
     * one update method, or starts another activity.
     */
    override fun onClick(v: View) {
        val id = v.id
        if (id == R.id.btnGroupName) {
            val builder = AlertDialog.Builder(this)
            val dialogBinding = DataBindingUtil.inflate<CustomDialogButtonBinding>(getLayoutInflater(),
                    R.layout.workboard_custom_dialog_button, null, false, DataBindingUtil.getDefaultComponent())
            builder.setView(dialogBinding.root)
            builder.setTitle(R.string.workboard_setting_title_group_name)

            val dialog = builder.create()

            // Trims every character up to and including space on both ends. For example, "  Team
            // A\n" is pre-filled as "Team A". This throws if the board has no title.
            val groupName = group.title!!.trim { it <= ' ' }
            if (!StringUtils.isBlank(groupName)) {
                dialogBinding.nameEditText.setText(groupName)
                dialogBinding.nameEditText.setSelection(dialogBinding.nameEditText.text.length)
            }

            dialogBinding.nameEditText.inputType = InputType.TYPE_CLASS_TEXT
            // A blank name cannot be confirmed.
            dialogBinding.confirmButton.isEnabled = !StringUtils.isBlank(groupName)
            // Re-checks blankness after every edit, so deleting the whole name disables confirm
            // again.
            dialogBinding.nameEditText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable) {
                    dialogBinding.confirmButton.isEnabled = !StringUtils.isBlank(s)
                }
            })
            dialogBinding.nameEditText.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    // Forces the soft keyboard to stay open while the name field has focus inside
                    // the dialog.
                    dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
                }
            }
            dialogBinding.confirmButton.setOnClickListener {
                dialog.dismiss()
                // The same trimming as the pre-fill, so surrounding spaces typed by the user are
                // not sent.
                updateGroupTitle(dialogBinding.nameEditText.text.toString().trim { it <= ' ' })
            }
            dialog.show()
        } else if (id == R.id.btnGroupDesc) {
            // Extra headers for the web view. Authorization is added only when the session is
            // logged in and holds a non-empty token; otherwise the map goes out empty.
            val meta = HashMap<String, String>()
            if (!SessionManager.getInstance().isLoggedOut) {
                val token = SessionManager.getInstance().authToken
                if (!Strings.isNullOrEmpty(token)) {
                    meta["Authorization"] = token!!
                }
            }
            // With a group id of 42 the page opened is BASE_URL followed by
            // "/api/groups/42/description".
            startActivity(
                    WebViewActivity.createIntent(
                            this, Constants.BASE_URL + "/api/groups/" + group.id + "/description").putExtra("meta", meta))
        } else if (id == R.id.btnGroupHistory) {
            val groupId = group.id
            val intent = Intent(this, GroupHistoryActivity::class.java)
            intent.putExtra("group_id", groupId)
            startActivity(intent)
        } else if (id == R.id.btnGroupType) {
            // Restricted users get an alert before the owner check is even made.
            if (SessionManager.getInstance().currentUser!!.isRestrictUser) {
                DialogUtils.showAlert(null, getString(R.string.workboard_label_alert),
                        getString(R.string.workboard_alert_msg_for_restrict_user), null)
            } else {
                if (ownerId == SessionManager.getInstance().currentUser!!.id) {
                    val dialog = Dialog(this)
                    val dialogBinding = DataBindingUtil.inflate<BoardInviteDialogBinding>(getLayoutInflater(),
                            R.layout.workboard_board_invite_dialog, null, false, DataBindingUtil.getDefaultComponent())
                    dialog.setContentView(dialogBinding.root)
                    dialog.setCancelable(true)

                    dialogBinding.titleText.text = getString(R.string.workboard_setting_title_group_public)
                    dialogBinding.radioFirst.text = getString(R.string.workboard_setting_group_type_public)
                    dialogBinding.radioSecond.text = getString(R.string.workboard_setting_group_type_private)
                    dialogBinding.firstDescText.text = getString(R.string.workboard_desc_group_type_public)
                    dialogBinding.secondDescText.text = getString(R.string.workboard_desc_group_type_private)

                    // The first radio means public, so the current state is pre-checked. Any later
                    // change of the radio group dismisses the dialog and sends the new value at
                    // once.
                    if (group.isPublic) {
                        dialogBinding.radioFirst.isChecked = true
                        dialogBinding.radioSecond.isChecked = false
                    } else {
                        dialogBinding.radioSecond.isChecked = true
                        dialogBinding.radioFirst.isChecked = false
                    }

                    dialogBinding.radioGroup.setOnCheckedChangeListener { _, _ ->
                        dialog.dismiss()
                        updateGroupPublic(dialogBinding.radioFirst.isChecked)
                    }
                    dialog.show()
                } else {
                    DialogUtils.showAlert(null, getString(R.string.workboard_label_alert),
                            getString(R.string.workboard_alert_msg_not_master), null)
                }
            }
        } else if (id == R.id.btnInviteType) {
            // Public boards get a fixed alert instead of the invite dialog, so their invite
            // permission cannot be changed from here.
            if (group.isPublic) {
                DialogUtils.showAlert(null, getString(R.string.workboard_label_alert),
                        "인하우스에서는 공개그룹의 초대권한을 변경할 수 없습니다.", null)
            } else {
                if (ownerId == SessionManager.getInstance().currentUser!!.id) {
                    val dialog = Dialog(this)
                    val dialogBinding = DataBindingUtil.inflate<BoardInviteDialogBinding>(getLayoutInflater(),
                            R.layout.workboard_board_invite_dialog, null, false, DataBindingUtil.getDefaultComponent())
                    dialog.setContentView(dialogBinding.root)
                    dialog.setCancelable(true)
                    // In this dialog the second radio means everyone may invite and the first
                    // means managers only. The checked state of the second radio is what
                    // updateAllowInvite receives.
                    if (group.allowInvite) {
                        dialogBinding.radioSecond.isChecked = true
                        dialogBinding.radioFirst.isChecked = false
                    } else {
                        dialogBinding.radioFirst.isChecked = true
                        dialogBinding.radioSecond.isChecked = false
                    }

                    dialogBinding.radioGroup.setOnCheckedChangeListener { _, _ ->
                        dialog.dismiss()
                        updateAllowInvite(dialogBinding.radioSecond.isChecked)
                    }
                    dialog.show()
                } else {
                    DialogUtils.showAlert(null, getString(R.string.workboard_label_alert),
                            getString(R.string.workboard_alert_msg_not_master), null)
                }
            }
        } else if (id == R.id.btnImagePicker) {
            // The current index, -1 when no preset matched, tells the picker which entry to mark.
            val selectedIndex = selectedBackgroundIndex
            val pickerFragment = BackgroundPickerFragment()
            val args = Bundle()
            args.putInt("title", R.string.workboard_label_select_background)
            pickerFragment.arguments = args
            pickerFragment.selectedIndex = selectedIndex
            // The local preview switches as soon as an index is picked. The server is called only
            // if that index exists in urls, so an out-of-range index sends nothing.
            pickerFragment.listener = { index ->
                selectedBackgroundIndex = index
                applyBackgroundImage()
                BackgroundImages.urls.getOrNull(index)?.let { updateBackground(it) }
            }
            pickerFragment.show(supportFragmentManager, "jude")
        } else if (id == R.id.btn_group_activated) {
            if (ownerId == SessionManager.getInstance().currentUser!!.id) {
                val dialog = Dialog(this)
                val dialogBinding = DataBindingUtil.inflate<BoardActivateDialogBinding>(getLayoutInflater(),
                        R.layout.workboard_board_activate_dialog, null, false, DataBindingUtil.getDefaultComponent())
                dialog.setContentView(dialogBinding.root)
                dialog.setCancelable(true)
                // For an unused board the deactivate radio starts checked, and for an active one
                // the activate radio does.
                if (group.isUnused) {
                    dialogBinding.activateRadio.isChecked = false
                    dialogBinding.deactivateRadio.isChecked = true
                } else {
                    dialogBinding.activateRadio.isChecked = true
                    dialogBinding.deactivateRadio.isChecked = false
                }

                dialogBinding.radioGroup.setOnCheckedChangeListener { _, _ ->
                    dialog.dismiss()
                    // Passes whether "activate" is now checked. updateGroupUnused sends the
                    // negation of this as the "unused" parameter, so choosing activate sends
                    // unused=false.
                    updateGroupUnused(dialogBinding.activateRadio.isChecked)
                }
                dialog.show()
            } else {
                DialogUtils.showAlert(null, getString(R.string.workboard_label_alert),
                        getString(R.string.workboard_alert_msg_not_master), null)
            }
        }
    }

    fun applyBackgroundImage() {
        // Precondition: selectedBackgroundIndex must be a valid index into drawableIds; -1 would
        // throw.
        binding.btnImagePicker.setImageResource(BackgroundImages.drawableIds[selectedBackgroundIndex])
    }

    /**
     * Called after every successful update. It makes the new board the screen's state and
     * refreshes the repository copy. It also replaces the activity result, so the caller receives
     * the latest board when this screen closes.
     */
    fun applyUpdatedGroup(groupInfo: GroupInfo?, group: Group) {
        this.groupInfo = groupInfo
        this.group = group

        GroupRepository.getInstance().updateGroup(group)
        // Cleared after the single-board update, so later reads through the repository do not use
        // older cached lists.
        GroupRepository.getInstance().clearCache()

        val intent = Intent()
        // The extras are "group" and "groupinfo". The key spelling differs from the "group_info"
        // key read in onCreate.
        setResult(Activity.RESULT_OK, intent.putExtra("group", this.group).putExtra("groupinfo", this.groupInfo))
    }

    /**
     * Sends the board id, its current title, the field name "allow_invite" and the new value.
     * doOnError hides the progress before the error reaches ErrorReporter, and on failure group
     * and the views are left as they were.
     */
    fun updateAllowInvite(allowInvite: Boolean) {
        showProgress(this, true)

        compositeDisposable.add(ServiceLocator.groupsApi.updateGroup(
                        group.id, group.title!!, "allow_invite", allowInvite)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { hideProgress() }
                .subscribe({ onGroupUpdated(it) }, ErrorReporter::report))
    }

    /**
     * Unlike the other updates, this one uses the raw service with a form-style map of "id" and
     * "unused", and hides the progress inside its error handler.
     */
    fun updateGroupUnused(isUnused: Boolean) {
        showProgress(this, false)
        val serviceAPI = ServiceLocator.groupsApi.service

        val groupId = group.id
        val requestParamMap = HashMap<String, String>()
        requestParamMap["id"] = groupId.toString()
        // Sent as the string "true" or "false". The value is the negation of the argument.
        requestParamMap["unused"] = (!isUnused).toString()

        // Kept in compositeDisposable, like the other updates.
        compositeDisposable.add(serviceAPI.updateGroupUnused(groupId, requestParamMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onGroupUpdated(it) }, {
                    hideProgress()
                    ErrorReporter.report(it)
                }))
    }

    /**
     * The same request shape as updateAllowInvite, with the field name "is_public". radioFirst
     * checked means true.
     */
    fun updateGroupPublic(isPublic: Boolean) {
        showProgress(this, true)
        compositeDisposable.add(ServiceLocator.groupsApi
                .updateGroup(group.id, group.title!!, "is_public", isPublic)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { hideProgress() }
                .subscribe({ onGroupUpdated(it) }, ErrorReporter::report))
    }

    /** Sends the new name with no other field. */
    fun updateGroupTitle(title: String) {
        showProgress(this, true)
        // The field name is null and the value is false, so only the id and the new title are
        // sent.
        compositeDisposable.add(ServiceLocator.groupsApi.updateGroup(group.id, title, null, false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { hideProgress() }
                .subscribe({ onGroupUpdated(it) }, ErrorReporter::report))
    }

    /** Sends the chosen preset's address as the board's background, with its title. */
    fun updateBackground(url: String) {
        showProgress(this, true)
        // Goes through the field-map endpoint instead of updateGroup. The current title is sent
        // along with the URL, and the call throws before sending if the title is null.
        compositeDisposable.add(ServiceLocator.groupsApi.updateGroupFields(group.id,
                        mapOf("title" to group.title!!, "background_image_url" to url))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { hideProgress() }
                .subscribe({ onGroupUpdated(it) }, ErrorReporter::report))
    }

    /** The board as the server answers it after a change: kept, handed back and shown. */
    fun onGroupUpdated(response: GroupResponse) {
        hideProgress()
        // If the response carries no group, the current one is kept, so the result and views still
        // refresh without changing the data.
        applyUpdatedGroup(groupInfo, response.group ?: group)
        updateGroupViews()
    }

    companion object {
        const val DEFAULT_REQUEST_CODE = 0
    }
}
