/*
 * Shows one message's long text, and its translation if there is one, as selectable styled text,
 * and lets the user copy it, forward it or send it to Agit. LongTextViewerViewModel feeds it
 * through flows: a text pair of original and translation, a selection pair of the copy restriction
 * and Agit info, and enableAgitInfo, which picks the toolbar menu. Both texts go through
 * MarkdownTextBuilder with the keywords from MessageListViewModel. Forwarding goes through
 * MessageForwardActivity, and Agit sends go through ConversationViewModel, whose result flows
 * become toasts. A watermark drawable is kept as the foreground of the content container.
 */
package com.jalroro.kakaowork.ui.conversation.message

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.text.util.Linkify
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.data.source.remote.model.conversation.AgitInfo
import com.jalroro.kakaowork.data.source.remote.model.message.ForwardItem
import com.jalroro.kakaowork.domain.model.message.markdown.MarkdownType
import com.jalroro.kakaowork.databinding.LongTextViewerActivityBinding
import com.jalroro.kakaowork.domain.preference.PreferenceProvider
import com.jalroro.kakaowork.internal.setOkButton
import com.jalroro.kakaowork.internal.showSnackBar
import com.jalroro.kakaowork.internal.markdown.MarkdownTextBuilder
import com.jalroro.kakaowork.security.Watermark
import com.jalroro.kakaowork.ui.conversation.message.forward.MessageForwardActivity
import com.jalroro.kakaowork.ui.conversation.message.viewmodel.ConversationViewModel
import com.jalroro.kakaowork.ui.conversation.message.viewmodel.LongTextViewerViewModel
import com.jalroro.kakaowork.ui.conversation.message.viewmodel.MessageListViewModel
import com.jalroro.kakaowork.ui.web.RedirectActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import com.jalroro.kakaowork.common.util.showToast
import kotlin.text.isBlank

@AndroidEntryPoint
class LongTextViewerActivity : Hilt_LongTextViewerActivity() {

    /**
     * Gives the watermark flow whose drawables are set as the foreground of the content container
     * in onCreate.
     */
    @Inject
    lateinit var watermark: Watermark

    @Inject
    lateinit var preferenceProvider: PreferenceProvider

    private lateinit var binding: LongTextViewerActivityBinding

    /**
     * All three view models are scoped to this activity; messageViewModel is read here only for
     * its highlight keywords.
     */
    private val viewModel: LongTextViewerViewModel by viewModels()
    private val conversationViewModel: ConversationViewModel by viewModels()
    private val messageViewModel: MessageListViewModel by viewModels()

    /**
     * Registered as a property initializer, so the launcher exists before the activity starts. A
     * null result is ignored.
     */
    private val messageForwardLauncher = registerForActivityResult(MessageForwardActivity.Contract) { result ->
        result?.let {
            // A convoId of -1 gets only a toast; any other id gets a snackbar whose action opens
            // that conversation.
            if (it.convoId != -1L) {
                showSnackBar(binding.root, it.message) { view ->
                    ConversationActivity.start(view.context, it.convoId)
                }
            } else {
                showToast(it.message)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Assigned before any collector is launched, since every collector below writes into this
        // binding.
        binding = LongTextViewerActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.appToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        lifecycleScope.launch {
            // With CREATED, collection runs from creation until destroy, so the text is rendered
            // even while the activity is stopped.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                // The pair is (original text, translation or null); collectLatest drops a
                // rendering still in progress when a newer pair arrives.
                viewModel.text.collectLatest {
                    // The builder styles phone numbers, URLs, markdown mentions and keyword
                    // highlights; a tapped URL is opened through RedirectActivity.
                    MarkdownTextBuilder(this@LongTextViewerActivity, it.first, onClickUrlListener = { value ->
                        startActivity(RedirectActivity.getIntent(this@LongTextViewerActivity, value))
                    }).apply {
                        // Set before build so the HIGHLIGHT pass can mark these keywords.
                        this.keywords = messageViewModel.keywords
                    }.build(
                        listOf(
                            MarkdownType.PHONE_NUMBER,
                            MarkdownType.URL,
                            MarkdownType.MARKDOWN_MENTION,
                            MarkdownType.HIGHLIGHT,
                        )
                    ).apply {
                        binding.tvContent.run {
                            setTextIsSelectable(true)
                            // The TextView links only email addresses itself; phone numbers and
                            // URLs are already styled by the builder types.
                            autoLinkMask = Linkify.EMAIL_ADDRESSES
                            setLinkTextColor(ContextCompat.getColor(this@LongTextViewerActivity, R.color.link_color))
                            text = this@apply
                        }
                    }

                    // Any non-null translation, even an empty one, shows the divider and the
                    // second text view.
                    if (it.second != null) {
                        binding.vDivider.visibility = View.VISIBLE
                        binding.tvTranslatedContent.visibility = View.VISIBLE
                        // Built the same way as the original so both texts get identical styling
                        // and link handling.
                        MarkdownTextBuilder(this@LongTextViewerActivity, it.second.orEmpty(), onClickUrlListener = { value ->
                            startActivity(RedirectActivity.getIntent(this@LongTextViewerActivity, value))
                        }).apply {
                            this.keywords = messageViewModel.keywords
                        }.build(
                            listOf(
                                MarkdownType.PHONE_NUMBER,
                                MarkdownType.URL,
                                MarkdownType.MARKDOWN_MENTION,
                                MarkdownType.HIGHLIGHT,
                            )
                        ).apply {
                            binding.tvTranslatedContent.run {
                                setTextIsSelectable(true)
                                autoLinkMask = Linkify.EMAIL_ADDRESSES
                                setLinkTextColor(
                                    ContextCompat.getColor(
                                        this@LongTextViewerActivity,
                                        R.color.link_color
                                    )
                                )
                                text = this@apply
                            }
                        }
                    }
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                // The pair is (preventDownload, agitInfo); every new value replaces the selection
                // callbacks on both text views.
                viewModel.selectionAction.collectLatest {
                    // Each view gets its own callback because the callback reads the selection and
                    // text from the view it was given.
                    binding.tvContent.customSelectionActionModeCallback = TextViewerActionCallback(binding.tvContent, it.first, it.second)
                    binding.tvTranslatedContent.customSelectionActionModeCallback = TextViewerActionCallback(binding.tvTranslatedContent, it.first, it.second)
                }
            }
        }

        // The pair is (success, error code). 400, 401 and 500 show error_01, 403 and 404 show
        // error_02, 409 shows error_03, and a null or any other code shows nothing.
        conversationViewModel.sendToAgitResult
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .onEach {
                if (it.first) {
                    Toast.makeText(this, R.string.register_agit, Toast.LENGTH_LONG).show()
                } else {
                    it.second?.let {
                        when (it) {
                            "400" -> Toast.makeText(this, R.string.send_to_agit_error_01, Toast.LENGTH_LONG).show()
                            "401" -> Toast.makeText(this, R.string.send_to_agit_error_01, Toast.LENGTH_LONG).show()
                            "403" -> Toast.makeText(this, R.string.send_to_agit_error_02, Toast.LENGTH_LONG).show()
                            "404" -> Toast.makeText(this, R.string.send_to_agit_error_02, Toast.LENGTH_LONG).show()
                            "409" -> Toast.makeText(this, R.string.send_to_agit_error_03, Toast.LENGTH_LONG).show()
                            "500" -> Toast.makeText(this, R.string.send_to_agit_error_01, Toast.LENGTH_LONG).show()
                        }
                    }
                }
            }
            .launchIn(lifecycleScope)

        // Collected only while STARTED; true means the Agit URL failed validation.
        conversationViewModel.agitUrlValidate
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .onEach {
                if (it) {
                    showToast(R.string.not_validate_url, Toast.LENGTH_SHORT)
                }
            }
            .launchIn(lifecycleScope)

        // True means the Agit send failed with error_04, shown as a short toast.
        conversationViewModel.agitErrorDeleted
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .onEach {
                if (it) {
                    showToast(R.string.send_to_agit_error_04, Toast.LENGTH_SHORT)
                }
            }
            .launchIn(lifecycleScope)

        lifecycleScope.launch {
            // This collector has no lifecycle gate, so the watermark keeps updating until
            // lifecycleScope is cancelled on destroy.
            watermark.observeWatermarkAtConvo().collectLatest {
                binding.llContentsContainer.foreground = it
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The menu is inflated inside a coroutine each time enableAgitInfo emits, so it can appear
        // only after this method has already returned.
        lifecycleScope.launch {
            viewModel.enableAgitInfo
                .flowWithLifecycle(lifecycle, Lifecycle.State.CREATED)
                .collectLatest { item ->
                    if (item != null) {
                        // Non-null Agit info selects the larger menu; null selects the basic menu.
                        menuInflater.inflate(R.menu.long_text_viewer_more_menu, menu)
                    } else {
                        menuInflater.inflate(R.menu.long_text_viewer_menu, menu)
                    }
                }
        }
        // Returns true at once so the menu is shown, even while it is still empty.
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_share -> {
                lifecycleScope.launch {
                    // Blank displayed text makes Share do nothing.
                    val body = binding.tvContent.text.toString().takeIf { !it.isBlank() }
                    body?.let {
                        // A loaded longText is forwarded as a file reference with its id, access
                        // key and version plus the shown body; without it, the body goes as plain
                        // text.
                        val forwardItem = if (viewModel.longText != null) {
                            ForwardItem.File.LongText(viewModel.longText!!.id, viewModel.longText!!.accessKey, body, viewModel.longText!!.version)
                        } else {
                            ForwardItem.Text(it)
                        }

                        messageForwardLauncher.launch(
                            MessageForwardActivity.ForwardInfo(
                                viewModel.conversationId,
                                viewModel.messageId,
                                forwardItem
                            )
                        )
                    }
                }

                true
            }
            R.id.menu_agit -> {
                // Confirmation dialog; on OK, the whole displayed original text is sent to Agit.
                MaterialAlertDialogBuilder(this).apply {
                    setMessage(R.string.agit_confirm_dialog_message)
                    setOkButton(R.string.btn_confirm) {
                        conversationViewModel.sendToAgit(viewModel.conversationId, viewModel.messageId, binding.tvContent.text.toString(), true)
                    }
                    setNegativeButton(R.string.cancel) { _, _ -> }
                }.show()

                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Inner class so it can reach getString, system services and the activity's view models.
     */
    inner class TextViewerActionCallback(private val textView: TextView, private val preventDownload: Boolean, private val agitInfo: AgitInfo?): ActionMode.Callback {
        override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
            // When downloads are prevented, the system items are removed and only a copy item is
            // left.
            if (preventDownload) {
                menu?.clear()
                menu?.add(Menu.NONE, R.id.menu_copy, 1, getString(R.string.menu_copy))
            }

            if (agitInfo != null) {
                // The item order is 1 shl 17 = 131072, so the Agit item sorts after the copy item
                // at order 1. It starts hidden.
                menu?.add(Menu.NONE, R.id.menu_agit, 1 shl 17, getString(R.string.message_context_menu_agit))
                menu?.findItem(R.id.menu_agit)?.setVisible(false)
            }

            return true
        }

        override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
            // The Agit item appears only when the whole text is selected, e.g. for a 120-character
            // text, the selection must be 0 to 120.
            agitInfo?.let {
                if (textView.hasSelection() &&
                    textView.selectionStart == 0 &&
                    textView.selectionEnd == textView.text.length) {
                    menu?.findItem(R.id.menu_agit)?.setVisible(true)
                }
            }

            return false
        }

        override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
            // min and max put the bounds in order, because selectionStart can be past selectionEnd
            // after a backward drag.
            val selection = textView.text.subSequence(
                minOf(textView.selectionStart, textView.selectionEnd),
                maxOf(textView.selectionStart, textView.selectionEnd)
            )
            // A blank selection handles nothing and leaves the action mode open.
            if (selection.isBlank()) {
                return false
            }

            when(item?.itemId) {
                R.id.menu_copy -> {
                    val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                    // The clip gets an empty label; only the selected span is copied.
                    val clipData = ClipData.newPlainText("", selection)
                    clipboard.setPrimaryClip(clipData)
                }
                R.id.menu_agit -> {
                    MaterialAlertDialogBuilder(this@LongTextViewerActivity).apply {
                        setMessage(R.string.agit_confirm_dialog_message)
                        setOkButton(R.string.btn_confirm) {
                            // Sends the view's full text rather than the selection; since the item
                            // shows only when everything is selected, the two match.
                            conversationViewModel.sendToAgit(viewModel.conversationId, viewModel.messageId, textView.text.toString(), true)
                        }
                        setNegativeButton(R.string.cancel) { _, _ -> }
                    }.show()
                }
                else -> {
                    // Any other item, such as a system item left in place when downloads are
                    // allowed, gets false so it is not handled here.
                    return false
                }
            }

            // Closes the selection mode after a copy or once the Agit dialog has been shown.
            mode?.finish()
            return false
        }

        override fun onDestroyActionMode(mode: ActionMode?) {}

    }
}
