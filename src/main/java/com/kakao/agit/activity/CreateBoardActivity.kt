/*
 * Collects a new group's name, visibility and invite permission, checks the name, and after a
 * confirm dialog sends the three values to BoardsService.createGroup. onCreate wires the views and
 * sets isPublic and invitePermissionMembers. Both updateLabels and the submit path read these two
 * flags. Restricted users are pinned to private with master-only invites, and guests get a notice
 * that closes the screen. On OK the request runs on an io thread, and success finishes the screen
 * with RESULT_OK.
 */
package com.kakao.agit.activity

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import android.view.inputmethod.InputMethodManager
import com.kakao.agit.board.BoardIcons
import com.kakao.agit.databinding.WorkboardActivityCreateBoardBinding as CreateBoardBinding
import com.kakao.agit.AppUtils
import com.kakao.agit.SessionHolder
import com.kakao.agit.auth.ServiceLocator
import com.kakao.agit.retrofit.api.BoardsService
import com.kakao.agit.util.DialogUtils
import com.kakao.widget.NoSpaceInputFilter
import com.jalroro.kakaowork.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import org.apache.commons.lang3.StringUtils

class CreateBoardActivity : BaseActivity() {

    /**
     * Index into BoardIcons.icons read by updateIcon; onCreate resets it to DEFAULT_INDEX before
     * the first updateIcon call, so it must stay a valid index of that array.
     */
    var iconIndex = DEFAULT_INDEX
    /**
     * Sent to createGroup as the visibility; starts true, is forced false for restricted users,
     * and is flipped by tapping the icon.
     */
    var isPublic = true
    /**
     * True means every member may invite, false only the master; in this screen only the
     * restricted-user check changes it.
     */
    var invitePermissionMembers = true
    lateinit var binding: CreateBoardBinding

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.workboard_activity_create_board)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.backButton.setOnClickListener { finish() }
        // Tapping the name row moves focus to the name field and opens the soft keyboard for it.
        binding.nameButton.setOnClickListener {
            binding.nameEdit.requestFocus()
            getSystemService(InputMethodManager::class.java).showSoftInput(binding.nameEdit, 0)
        }

        iconIndex = DEFAULT_INDEX
        binding.iconView.setOnClickListener {
            // Restricted users may only make private groups.
            if (!SessionHolder.getInstance().currentUser().isRestrictUser) {
                isPublic = !isPublic
                updateLabels()
            }
        }
        updateIcon()

        // This runs after the icon listener is set but before the first updateLabels, so a
        // restricted user's labels show private and master-only from the start.
        val session = SessionHolder.getInstance()
        if (session.currentUser().isRestrictUser) {
            isPublic = false
            invitePermissionMembers = false
        }
        updateLabels()

        intent.getLongExtra("group_id", 0)
        binding.nameEdit.filters = arrayOf<InputFilter>(
                NoSpaceInputFilter())
        // 입력이 바뀌면 오류 메시지를 숨김
        binding.nameEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            // Hides any error on every edit, so a stale message disappears as soon as the user
            // types.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                setInputError(binding.nameErrorView, false, "")
            }

            override fun afterTextChanged(s: Editable) {}
        })
        // Checked last in onCreate; the alert's button finishes the activity, so a guest never
        // reaches submit.
        if (SessionHolder.getInstance().currentUser().isGuestUser) {
            // A guest may not make a board: the notice closes the screen.
            DialogUtils.showAlert(null,
                    getString(R.string.workboard_title_notice),
                    getString(R.string.workboard_txt_guest_member_be_restricted)) { _, _ -> finish() }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.workboard_menu_confirm, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /** Shows [message] under the field, or hides it when there is no error. */
    private fun setInputError(errorView: TextView, isError: Boolean, message: String) {
        errorView.text = message
        errorView.visibility = if (isError) View.VISIBLE else View.GONE
    }

    /**
     * Throws if iconIndex is outside BoardIcons.icons.
     */
    fun updateIcon() {
        val icon = BoardIcons.icons[iconIndex]
        binding.iconView.setImageResource(icon)
    }

    /**
     * Label text is derived only from the two flags, so it must be called after either flag
     * changes.
     */
    fun updateLabels() {
        if (isPublic) {
            binding.groupTypeText.setText(R.string.workboard_setting_group_type_public)
        } else {
            binding.groupTypeText.setText(R.string.workboard_setting_group_type_private)
        }
        if (invitePermissionMembers) {
            binding.invitePermissionText.setText(R.string.workboard_txt_invite_permission_members)
        } else {
            binding.invitePermissionText.setText(R.string.workboard_txt_invite_permission_master)
        }
    }

    /**
     * Only action_submit is handled: the name is checked, a confirm dialog shows, and only the
     * dialog's OK button sends the request.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_submit) {
            val user = binding.nameEdit.text
            var username = ""
            // A null or empty field leaves username as "", which the blank check below reports.
            if (!StringUtils.isEmpty(user)) {
                // Strips characters up to space from both ends: "  ab " becomes "ab", length 2, so
                // the "more" error shows and no dialog opens.
                username = binding.nameEdit.text.toString().trim { it <= ' ' }
            }
            val domain = binding.domainEdit.text.toString()

            // 그룹 이름이 3자 이상인지 체크
            if (StringUtils.isBlank(username)) {
                setInputError(binding.nameErrorView, true, resources.getString(R.string.workboard_msg_enter_agit_name))
            } else if (username.length < 3) {
                setInputError(binding.nameErrorView, true, resources.getString(R.string.workboard_msg_enter_agit_name_more))
            } else {
                val dialog = Dialog(this)
                dialog.setContentView(R.layout.workboard_create_group_confirm)

                val descType = dialog.findViewById<View>(R.id.descType) as TextView
                val descAuthority = dialog.findViewById<View>(R.id.descAuthority) as TextView
                val groupName = dialog.findViewById<View>(R.id.groupName) as TextView
                val btnOk = dialog.findViewById<View>(R.id.btnOk) as Button
                val btnCancel = dialog.findViewById<View>(R.id.btnCancel) as Button

                groupName.text = username.trim { it <= ' ' }
                if (isPublic) {
                    descType.text = getString(R.string.workboard_desc_group_type_public)
                } else {
                    descType.text = getString(R.string.workboard_desc_group_type_private)
                }

                if (invitePermissionMembers) {
                    descAuthority.text = getString(R.string.workboard_desc_invite_permission_everyone)
                } else {
                    descAuthority.text = getString(R.string.workboard_desc_invite_permission_manager)
                }

                // The dialog is dismissed before the request starts. doFinally hides the progress
                // on both success and error. Errors go to AppUtils.handleThrowable and the screen
                // stays open.
                btnOk.setOnClickListener {
                    dialog.dismiss()
                    showProgress(this, false)
                    ServiceLocator.retrofit.create(BoardsService::class.java)
                        .createGroup(username, isPublic, invitePermissionMembers)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doFinally { hideProgress() }
                        .subscribe({
                            setResult(RESULT_OK)
                            finish()
                        }, AppUtils::handleThrowable)
                        .addTo(compositeDisposable)
                }
                btnCancel.setOnClickListener { dialog.dismiss() }
                dialog.show()
            }
        }
        // Returns the superclass result for every item, including action_submit.
        return super.onOptionsItemSelected(item)
    }
}
