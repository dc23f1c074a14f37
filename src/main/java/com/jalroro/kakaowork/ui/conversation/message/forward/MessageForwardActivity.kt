/*
 * Screen where the user picks members or conversations to forward a message to, backed by
 * MessageForwardViewModel. onCreate wires the search box, the two picker tabs and the confirm
 * button to the view model, then observes its alerts and its result events. A successful forward
 * ends the screen with RESULT_OK, carrying a message string and conversation id under the same
 * extra keys Contract reads back. Callers start it through Contract, which packs ForwardInfo into
 * the intent.
 */
package com.jalroro.kakaowork.ui.conversation.message.forward

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.Analytics
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationType
import com.jalroro.kakaowork.data.source.remote.model.message.ForwardItem
import com.jalroro.kakaowork.internal.setOkButton
import com.jalroro.kakaowork.widget.dialog.UnknownConvoTypeUpdateDialogFragment
import com.jalroro.kakaowork.databinding.MessageForwardActivityBinding
import com.jalroro.kakaowork.ui.conversation.message.forward.convo.MessageForwardConvoPickerFragment
import com.jalroro.kakaowork.ui.conversation.message.forward.user.MessageForwardUserPickerFragment
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@AndroidEntryPoint
class MessageForwardActivity : Hilt_MessageForwardActivity() {
    val viewModel: MessageForwardViewModel by viewModels()

    lateinit var dataBinding: MessageForwardActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        dataBinding = MessageForwardActivityBinding.inflate(LayoutInflater.from(this))
        dataBinding.lifecycleOwner = this
        dataBinding.setViewModel(viewModel)
        // Each text change is pushed into queryKeyword as a string, so whichever picker is showing
        // filters on it.
        dataBinding.searchView.addTextChangedListener {
            viewModel.queryKeyword.value = it.toString()
        }

        setContentView(dataBinding.root)

        setSupportActionBar(dataBinding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setDisplayShowTitleEnabled(true)
            setHomeAsUpIndicator(null)
        }
        dataBinding.appBar.setLiftable(true)
        dataBinding.appBar.setLiftOnScroll(true)
        // Matches page 0. It is replaced once page 1 is selected below.
        dataBinding.appBar.setLiftOnScrollTargetViewId(R.id.rv)

        val adapter = ListTabAdapter(supportFragmentManager).apply {
            fragments.add(MessageForwardUserPickerFragment())
            fragmentTitles.add(getString(R.string.member))
            fragments.add(MessageForwardConvoPickerFragment())
            fragmentTitles.add(getString(R.string.hint_main_2_tab))
        }

        dataBinding.viewpager.apply {
            this.adapter = adapter
            dataBinding.tabs.setupWithViewPager(this)
        }

        // Position 0 is the member picker and any other position the conversation picker,
        // following the order fragments are added to the adapter. Reordering the tabs means
        // changing these branches too.
        dataBinding.viewpager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                if (position == 0) {
                    dataBinding.appBar.setLiftOnScrollTargetViewId(R.id.rv)
                    dataBinding.searchView.setHint(R.string.search_hint_msg_forward_user)
                    viewModel.onPageChanged(true)
                } else {
                    dataBinding.appBar.setLiftOnScrollTargetViewId(R.id.rv_convo)
                    dataBinding.searchView.setHint(R.string.search_hint_msg_forward_convo)
                    viewModel.onPageChanged(false)
                }
            }
        })

        // The listener is registered first, so this jump from page 0 to page 1 runs the else
        // branch: it sets the conversation hint, targets rv_convo for lifting and calls
        // onPageChanged(false). The screen therefore opens on the conversation tab.
        dataBinding.viewpager.setCurrentItem(1, false)
        Analytics.tiaraTracker.trackPage("전달 대상 선택").track()

        // The check runs in a coroutine after the UI is built. When it returns true, the user sees
        // a toast and the screen closes without setting a result.
        lifecycleScope.launch {
            val preventDownload = viewModel.preventGridFileDownload()
            if (preventDownload) {
                Toast.makeText(
                    this@MessageForwardActivity,
                    R.string.app_security_policy_grid_download_message,
                    Toast.LENGTH_SHORT
                ).show()
                finish()
            }
        }

        // The alert offers to send again; dismissing it changes nothing.
        viewModel.showAlert.observe(this) { (message, retry) ->
            MaterialAlertDialogBuilder(this).apply {
                setMessage(message)
                setOkButton(R.string.message_resend) { retry() }
                setNegativeButton(R.string.cancel, null)
            }.show()
        }

        // A frozen secret conversation takes no forward: the warning tells why. The grid variant
        // applies only to SXGROUP when the space enables secret conversations.
        viewModel.showSecretWarningAlert.observe(this) { (type, mySecretEnable) ->
            val isMySecretOnGrid = type == ConversationType.SXGROUP && mySecretEnable
            MaterialAlertDialogBuilder(this).apply {
                if (!isMySecretOnGrid) setTitle(R.string.my_space_secret_conversation_enable_msg_warning)
                setMessage(
                    if (isMySecretOnGrid) getString(R.string.grid_secret_conversation_enable_msg_warning)
                    else "${getString(R.string.my_space_secret_conversation_enable_msg_warning_detail)} ${getString(R.string.secret_conversation_enable_msg_warning_desc)}"
                )
                setOkButton(R.string.btn_confirm) {}
            }.show()
        }

        // The tag "forward" identifies this dialog in supportFragmentManager.
        viewModel.showUpdate.observe(this) {
            UnknownConvoTypeUpdateDialogFragment().show(supportFragmentManager, "forward")
        }

        // The "message" and "convo_id" keys must stay in step with Contract.parseResult, or the
        // caller gets an empty string or -1.
        viewModel.successForward.observe(this) { (message, convoId) ->
            val intent = Intent()
                .putExtra("message", message)
                .putExtra("convo_id", convoId)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }

        // collectLatest keeps the confirm button's enabled state in line with the latest value
        // while lifecycleScope is active.
        lifecycleScope.launch {
            viewModel.enableConfirm.collectLatest {
                dataBinding.btnConfirm.isEnabled = it
            }
        }
    }

    /**
     * The ids are nullable and are passed to the intent unchanged. forwardItem is the content
     * being forwarded.
     */
    data class ForwardInfo(
        val conversationId: Long?,
        val messageId: Long?,
        val forwardItem: ForwardItem
    )

    object Contract : ActivityResultContract<ForwardInfo, Contract.Result?>() {

        /**
         * Result of a finished forward, holding the message text and the conversation id the
         * activity sent back.
         */
        class Result(val message: String, val convoId: Long)

        override fun createIntent(context: Context, input: ForwardInfo): Intent {
            val forwardItem = input.forwardItem
            return Intent(context, MessageForwardActivity::class.java).apply {
                putExtra("convo_id", input.conversationId)
                putExtra("message_id", input.messageId)
                // On the way in, "message" holds the ForwardItem. On the way out, the same key
                // holds a plain string.
                putExtra("message", forwardItem)
            }
        }

        /**
         * A canceled screen, or one that returns no intent, yields null. A missing message becomes
         * an empty string, and a missing convo_id becomes -1.
         */
        override fun parseResult(resultCode: Int, intent: Intent?) =
            if (resultCode == Activity.RESULT_OK && intent != null) {
                Result(
                    message = intent.getStringExtra("message") ?: "",
                    convoId = intent.getLongExtra("convo_id", -1)
                )
            } else {
                null
            }
    }

    /**
     * fragments and fragmentTitles are parallel lists. Each page must add its fragment and its
     * title at the same index, or getPageTitle fails or mislabels a tab.
     */
    inner class ListTabAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
        val fragments = ArrayList<Fragment>()
        val fragmentTitles = ArrayList<String>()

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }

        override fun getPageTitle(position: Int): CharSequence {
            return fragmentTitles[position]
        }
    }
}
