/*
 * Shows the members of one conversation in a searchable list with a member count, and offers an
 * invite button when the conversation allows it. Callers build the launch intent through the
 * companion's getIntent, and this screen reads the type, activation and invite extras from it.
 * Search text is pushed into the view model's query, and the filtered result feeds the adapter.
 * Invite first awaits the conversation and member ids from the view model. It then opens either a
 * new-conversation picker or an invite picker, whose result may close this screen.
 */
package com.jalroro.kakaowork.ui.conversation.users

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationType
import com.jalroro.kakaowork.databinding.ConvoUsersActivityBinding
import com.jalroro.kakaowork.extension.error.handleCommonErrorToast
import com.jalroro.kakaowork.ui.conversation.picker.ConvoInvitePickerActivity
import com.jalroro.kakaowork.ui.conversation.picker.CreateConvoPickerActivity
import com.jalroro.kakaowork.ui.user.base.adapter.UserListAdapter
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

@AndroidEntryPoint
class ConvoUsersActivity : Hilt_ConvoUsersActivity() {

    private val viewModel: ConvoUsersViewModel by viewModels()
    private val binding by lazy {
        ConvoUsersActivityBinding.inflate(layoutInflater)
    }

    /**
     * Built lazily on first use in onCreate, so the view model and intent are ready by then; the
     * type comes from the same extra onCreate reads.
     */
    private val adapter by lazy {
        UserListAdapter(
            viewModel.foregroundAccountId,
            viewModel.ownerId,
            ConversationType.convert(intent.getStringExtra(KEY_CONVERSATION_TYPE)),
        )
    }

    companion object {
        private const val KEY_CONVERSATION_ID = "convo_id"
        private const val KEY_CONVERSATION_OWNER_ID = "owner_id"
        private const val KEY_CONVERSATION_TYPE = "convo_type"
        private const val KEY_ACTIVATED = "activated"
        private const val KEY_INVITE = "invite"

        /**
         * Packs a conversation's id, owner, type, activation state and invite permission into
         * extras under the keys above.
         */
        fun getIntent(context: Context, conversation: Conversation) =
            getIntent(
                context,
                conversation.id,
                conversation.ownerId,
                conversation.type,
                conversation.isActivated,
                conversation.canInvite()
            )

        fun getIntent(
            context: Context,
            conversationId: Long,
            conversationOwnerId: Long,
            convoType: ConversationType,
            activated: Boolean,
            invite: Boolean
        ) = Intent(context, ConvoUsersActivity::class.java)
            .putExtra(KEY_CONVERSATION_ID, conversationId)
            .putExtra(KEY_CONVERSATION_OWNER_ID, conversationOwnerId)
            .putExtra(KEY_CONVERSATION_TYPE, convoType.type)
            .putExtra(KEY_ACTIVATED, activated)
            .putExtra(KEY_INVITE, invite)
    }

    /**
     * Hides the soft keyboard on each touch event while some view has focus, then dispatches
     * normally, so tapping outside the search field dismisses the keyboard.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        currentFocus?.let {
            (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(it.windowToken, 0)
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Analytics.tiaraTracker
            .trackPage("대화상대")
            .track()

        val convoType = ConversationType.convert(intent.getStringExtra(KEY_CONVERSATION_TYPE))

        viewModel.userCount.observe(this) { count ->
            binding.tvCount.text = count.toString()
        }
        // Each text change replaces the query directly; the list only updates through queryResult,
        // observed below.
        binding.searchView.addTextChangedListener {
            viewModel._query.value = it.toString()
        }
        setContentView(binding.rootView)
        setSupportActionBar(binding.appToolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setDisplayShowTitleEnabled(true)
        }
        title = ""

        // If the extras are absent, the conversation counts as activated and invitable. The button
        // is then hidden only for ORG_GROUP.
        val isActivated = intent.getBooleanExtra(KEY_ACTIVATED, true)
        val canInvite = intent.getBooleanExtra(KEY_INVITE, true)
        // Example: an activated ORG_GROUP conversation whose invite flag is true still gets no
        // invite button.
        val isInvitable = isActivated && canInvite && convoType != ConversationType.ORG_GROUP
        binding.btnInvite.visibility = if (isInvitable) View.VISIBLE else View.GONE
        binding.btnInvite.setOnClickListener {
            onClickInvite()
        }
        binding.rv.adapter = adapter
        // When rows are inserted at position 0, for example by a new search result, the list
        // scrolls to the top so they aren't left above the visible area.
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)
                if (positionStart == 0) {
                    binding.rv.scrollToPosition(0)
                }
            }
        })
        viewModel.queryResult.observe(this) { result -> adapter.submitList(result) }
    }

    /**
     * Registered as a field initializer, so it exists before the activity starts. It closes this
     * screen when the invite picker returns finish_result true; a missing result intent counts as
     * false.
     */
    private val startForResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
        val finishResult = activityResult.data?.getBooleanExtra("finish_result", false) ?: false

        if (finishResult) {
            finish()
        }
    }

    /**
     * Both awaits are inside runCatching, so a failure in either logs the error and shows a common
     * error toast instead of crashing.
     */
    private fun onClickInvite() = lifecycleScope.launchWhenCreated {
        runCatching {
            val convo = viewModel.conversation.await()
            val memberIds = viewModel.memberIds.await()
            convo to memberIds
        }.onFailure {
            Timber.e(it)
            handleCommonErrorToast(it)
        }.onSuccess {
            val (convo, originalUserIds) = it
            // For DMs and temporary conversations, a new conversation is created instead, seeded
            // with the member ids or, when those are null, with displayUserIds.
            if (convo.type.isDm || convo.isTemp) {
                // DM 인 경우에는 새로운 대화를 만드는 과정으로
                val userIds = convo.displayUserIds
                val intent = CreateConvoPickerActivity.getIntent(this@ConvoUsersActivity, originalUserIds ?: userIds)
                startActivity(intent)
            } else {
                val intent = Intent(this@ConvoUsersActivity, ConvoInvitePickerActivity::class.java).apply {
                    putExtra("convo_id", convo.id)
                    // A null member list is sent as an empty array, so the picker always receives
                    // this extra.
                    putExtra("original_user_ids", (originalUserIds ?: emptyList()).toLongArray())
                    putExtra("secret", convo.isSecret)
                }
                startForResultLauncher.launch(intent)
            }
        }
    }
}
