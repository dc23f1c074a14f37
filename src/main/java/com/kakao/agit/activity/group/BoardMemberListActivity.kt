/*
 * Shows a board's member list with a search box and ways to invite people. The view model is built
 * lazily from the intent extras, and onCreate binds its header-title, member-list and progress
 * streams to views on the main thread. It then fetches members on an IO thread, stores the
 * returned last_modified_time for the next request, and pushes only joined members (an empty list
 * when members is null) into memberSubject; fetch errors are only printed. Typing feeds
 * queryProcessor, and both the invite button and the menu item go through invite().
 */
package com.kakao.agit.activity.group

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialog
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import com.google.common.base.Strings
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.widget.Toast
import com.kakao.agit.Constants
import com.kakao.agit.SessionHolder
import com.kakao.agit.activity.BaseActivity
import com.kakao.agit.activity.picker.InviteGroupMemberPickerActivity
import com.kakao.agit.databinding.WorkboardActivityMemberListBinding
import com.kakao.agit.retrofit.AgitRetrofit
import com.kakao.agit.ui.member.BoardMemberViewModel
import com.kakao.agit.model.Group
import com.kakao.agit.model.GroupInfo
import com.kakao.agit.model.SharedPlanet
import com.jalroro.kakaowork.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import kotlin.math.roundToInt

class BoardMemberListActivity : BaseActivity() {

    private lateinit var binding: WorkboardActivityMemberListBinding
    /**
     * The factory runs on first access of viewModel: a missing "group" or "group_info" extra
     * throws through !!, while a missing planetId becomes 0.
     */
    private val viewModel: BoardMemberViewModel by ViewModelLazy(
        BoardMemberViewModel::class,
        { viewModelStore },
        {
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    val group: Group = intent.getParcelableExtra("group")!!
                    val info: GroupInfo = intent.getParcelableExtra("group_info")!!
                    val planetId = intent.getLongExtra("planetId", 0L)
                    return BoardMemberViewModel(group, info, planetId) as T
                }
            }
        }
    )
    private val adapter by lazy {
        MemberAdapter()
    }
    /**
     * A synthetic "all" entry with planet_id 0 comes first, then one item per shared planet, so a
     * group with two shared planets gives three items.
     */
    private val planetItems by lazy {
        listOf(PlanetItem(this, SharedPlanet().apply {
            planet_id = 0L
            planet_name = getString(R.string.workboard_label_all)
        })) + viewModel.group.sharedPlanets.map { item -> PlanetItem(this, item) }
    }
    /**
     * Each edit pushes the whole current text rather than the change, so clearing the field sends
     * an empty string to queryProcessor.
     */
    private val searchWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            viewModel.queryProcessor.onNext(s.toString())
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.workboard_activity_member_list)
        setSupportActionBar(binding.toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        title = ""
        // The 200 ms delay gives the root time to be laid out so its width is known; the title is
        // capped at root width minus 160 dp, e.g. 1080 px at density 3.0 leaves 1080 − 480 = 600
        // px.
        binding.toolbarTitle.postDelayed({
            val titleMargin = (160 * resources.displayMetrics.density).roundToInt()
            binding.toolbarTitle.maxWidth = binding.root.width - titleMargin
        }, 200)
        binding.toolbarTitle.text = viewModel.group.title
        binding.membersCountView.text = viewModel.group.membersCount.toString()
        binding.memberList.adapter = adapter

        // Each subscription here is added to compositeDisposable and observes on the main thread,
        // because the streams may emit from the IO thread used by the fetch.
        viewModel.headerTitleObservable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { binding.planetTitle.text = it }
            .addTo(compositeDisposable)

        viewModel.membersObservable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                adapter.submitList(it)
            }
            .addTo(compositeDisposable)

        // The fetch below emits true on progressObservable when subscribed and false in doFinally,
        // so the progress dialog also closes after an error or disposal.
        viewModel.progress
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                if (it) showProgressDialog(this, false)
                else hideProgressDialog()
            }.addTo(compositeDisposable)

        // Load the joined members of the group
        viewModel.add(
            AgitRetrofit.groupsApi.getMembers(viewModel.group.id, viewModel.modifiedTime)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { viewModel.progressObservable.onNext(true) }
                .doFinally { viewModel.progressObservable.onNext(false) }
                .doOnNext { result ->
                    viewModel.modifiedTime = result.last_modified_time
                }
                .map { result ->
                    result.members?.filter { it.isJoined } ?: emptyList()
                }
                .subscribeBy(
                    onError = { it.printStackTrace() },
                    onNext = { viewModel.memberSubject.onNext(it) }
                )
        )
        binding.searchBar.searchInput.setHint(R.string.workboard_hint_for_member_search)
        binding.searchBar.searchInput.addTextChangedListener(searchWatcher)
        binding.inviteButton.setOnClickListener { invite() }
        // This flag only hides the button; the menu's invite item still reaches invite()
        // regardless.
        binding.inviteButton.visibility = if (viewModel.showInviteButton) View.VISIBLE else View.GONE
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_invite -> invite()
        }
        // The invite item is handled but the parent's result is still returned, so this method
        // does not mark it as consumed itself.
        return super.onOptionsItemSelected(item)
    }

    /** The invite button and the menu's invite item. */
    private fun invite() {
        // Only invitable groups build a link; otherwise an explanatory alert is shown instead.
        if (viewModel.groupInfo.isInvitable()) {
            val groupId = viewModel.group.id
            val title = viewModel.group.title
            val authKey = viewModel.groupInfo.authenticationKey
            val authToken = viewModel.groupInfo.authenticationKey
            val shareId = viewModel.group.id
            val host = SessionHolder.getInstance().planetHost.run {
                if (!Strings.isNullOrEmpty(this) && !startsWith("http") && !startsWith("https"))
                    "https://$this"
                else
                    this
            }.run {
                if (Strings.isNullOrEmpty(this)) {
                    Constants.BASE_URL
                } else {
                    this
                }
            }
            // The link is the normalized host with the group's authentication key as its only path
            // segment.
            val invitationUrl = "$host/${viewModel.groupInfo.authenticationKey}"
            showInviteDialog(this, groupId, title, authKey, invitationUrl)
        } else {
            // The alert can be cancelled, and its close button does nothing but dismiss it.
            AlertDialog.Builder(this)
                .setCancelable(true)
                .setTitle(getString(R.string.workboard_msg_no_auth_to_intive))
                .setMessage(getString(R.string.workboard_msg_owner_only_can_invite))
                .setPositiveButton(R.string.workboard_Close) { dialog, _ -> dialog.dismiss() }
                .show()
        }
    }

    companion object {

        private val timeFormat = SimpleDateFormat("hh:mm")

        /**
         * Needs only a Context, so it can be called without an instance of this activity; each of
         * the three buttons performs its action and then dismisses the dialog.
         */
        fun showInviteDialog(context: Context, groupId: Long, groupTitle: String, authToken: String, invitationUrl: String) {
            val dialog: AppCompatDialog = AppCompatDialog(context)
            dialog.setContentView(R.layout.workboard_group_member_invite_dialog)
            dialog.setCancelable(true)
            dialog.setCanceledOnTouchOutside(true)

            // The !! makes a layout without this view fail at once with an exception rather than
            // later.
            val subtitle = dialog.findViewById<TextView>(R.id.subtitle_textView)!!
            subtitle.text = context.getString(R.string.workboard_txt_group_member_invitation_info)
            subtitle.text = context.getString(R.string.workboard_txt_group_member_invitation_info)

            val memberInviteBtn = dialog.findViewById<View>(R.id.member_invitation_button)!!
            memberInviteBtn.setOnClickListener {
                // Opens the member picker with the group id under "group_id", then closes the
                // dialog.
                context.startActivity(Intent(context, InviteGroupMemberPickerActivity::class.java).putExtra("group_id", groupId))
                dialog.dismiss()
            }

            val talkInviteBtn = dialog.findViewById<View>(R.id.kakaotalk_invitation_button)!!
            // The messenger's share of the board's invitation: its title and link as text.
            talkInviteBtn.setOnClickListener {
                val text = "$groupTitle\n$invitationUrl"
                // createChooser makes the system show an app picker titled with the group title
                // instead of sending straight to a default app.
                context.startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text), groupTitle))
                dialog.dismiss()
            }

            val linkInviteBtn = dialog.findViewById<View>(R.id.link_invitation_button)!!
            linkInviteBtn.setOnClickListener {
                // Copies the invitation URL to the clipboard, labelled with the group title, and
                // shows the URL in a short toast as confirmation.
                context.getSystemService(ClipboardManager::class.java).setPrimaryClip(ClipData.newPlainText(groupTitle, invitationUrl))
                Toast.makeText(context, invitationUrl, Toast.LENGTH_SHORT).show()
                dialog.dismiss()
            }
            // The dialog stays open until a button is tapped, back is pressed or the user touches
            // outside it.
            dialog.show()
        }
    }
}
