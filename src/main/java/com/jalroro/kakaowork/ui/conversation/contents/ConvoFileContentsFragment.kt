/*
 * Shows a conversation's shared files as a paged Compose list and routes each row's actions back
 * to the view model. The fragment builds a ComposeView in onCreateView, and the list reads
 * filesPagingFlow through collectAsLazyPagingItems. Row taps and menu choices call the lambdas
 * passed into ConversationFileContentsScreen; each one launches a coroutine that runs
 * openOrDownloadFile, startConversation or forward. The result of forwarding comes back through
 * messageForwardLauncher, which shows a Snackbar anchored on composeView, so that view must
 * already exist by the time a result arrives.
 */
package com.jalroro.kakaowork.ui.conversation.contents

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.fragment.app.viewModels
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import coil.compose.rememberAsyncImagePainter
import com.google.android.material.snackbar.Snackbar
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.composable.KwDropDown2
import com.jalroro.kakaowork.composable.KwTheme
import com.jalroro.kakaowork.data.source.remote.model.FileDto
import com.jalroro.kakaowork.internal.BlockIconUtil
import com.jalroro.kakaowork.internal.FileUtil
import com.jalroro.kakaowork.ui.conversation.contents.viewmodel.ConvoFileContentsViewModel
import com.jalroro.kakaowork.ui.conversation.contents.viewmodel.openOrDownloadFile
import com.jalroro.kakaowork.ui.conversation.contents.viewmodel.startConversation
import com.jalroro.kakaowork.ui.conversation.message.ConversationActivity
import com.jalroro.kakaowork.ui.conversation.message.forward.MessageForwardActivity
import com.jalroro.kakaowork.ui.empty.EmptyScreen
import dagger.hilt.android.AndroidEntryPoint
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.DurationUnit
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ConvoFileContentsFragment : Hilt_ConvoFileContentsFragment() {

    /**
     * Created lazily on first access and scoped to this fragment, so the same instance survives
     * view recreation and serves both the Compose screen and isDownloaded.
     */
    val viewModel: ConvoFileContentsViewModel by viewModels()

    /**
     * Assigned only in onCreateView; the forward-result callback uses it as the Snackbar anchor,
     * so reading it before the first onCreateView throws UninitializedPropertyAccessException.
     */
    lateinit var composeView: ComposeView

    /**
     * Registered as a property initializer so registration happens while the fragment is being
     * constructed, which registerForActivityResult requires; a null result is ignored.
     */
    val messageForwardLauncher = registerForActivityResult(MessageForwardActivity.Contract) { info ->
        if (info == null) {
            return@registerForActivityResult
        }

        // When the fragment is no longer attached, activity is null and the result is dropped
        // rather than shown.
        val activity = activity ?: return@registerForActivityResult
        val actId = info.convoId
        val text = info.message

        // Only a conversation id other than -1 gets a Snackbar whose action opens that
        // conversation; with -1 there is nothing to open, so the message text is shown as a plain
        // Toast.
        if (actId != -1L) {
            Snackbar.make(composeView, text, Snackbar.LENGTH_SHORT).apply {
                setAction(R.string.go_to_forwarded) {
                    // Uses the activity captured above rather than the fragment, so the action can
                    // still start the conversation if the fragment is detached before the user
                    // taps it.
                    ConversationActivity.start(activity, info.convoId)
                }
            }.show()
        } else {
            Toast.makeText(activity, text, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view returned by the superclass is discarded; the ComposeView built below is the
        // fragment's only view.
        super.onCreateView(inflater, container, savedInstanceState)
        val ctx = requireContext()
        composeView = ComposeView(ctx)

        // Runs collectEvents only while the view lifecycle is at least CREATED and cancels it when
        // that view is destroyed, so each new view gets its own collection and no collector
        // outlives its view.
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                collectEvents(this)
            }
        }

        // Each callback launches in the fragment's lifecycleScope, so the work is not cancelled by
        // recomposition; requireActivity and requireContext need the fragment to be attached when
        // the coroutine starts.
        composeView.setContent {
            KwTheme {
                ConversationFileContentsScreen(
                    model = viewModel,
                    downloadFile = { file ->
                        lifecycleScope.launch { viewModel.openOrDownloadFile(file, requireActivity()) }
                    },
                    moveToConvo = { file ->
                        lifecycleScope.launch { viewModel.startConversation(file, requireContext()) }
                    },
                    moveToForward = { file ->
                        lifecycleScope.launch { viewModel.forward(file) }
                    }
                )
            }
        }

        return composeView
    }

    /**
     * True when the view model's downloader already has a local copy for this file's URL; it is
     * called during composition to choose between the Open and Save menu labels.
     */
    fun isDownloaded(item: FileDto): Boolean {
        return viewModel.fileDownloader.getDownloadedFile(item.url) != null
    }

    @Composable
    fun ConversationFileContentsScreen(
        model: ConvoFileContentsViewModel,
        downloadFile: (FileDto) -> Unit,
        moveToConvo: (FileDto) -> Unit,
        moveToForward: (FileDto) -> Unit
    ) {
        // Collects the paging flow inside composition; itemCount grows as pages load and the list
        // recomposes with it.
        val contents: LazyPagingItems<ConvoFileContentsViewModel.Content> =
            model.filesPagingFlow.collectAsLazyPagingItems()

        // The empty message needs both conditions: while the first page is still loading,
        // itemCount is 0 but the end has not been reached, so an empty list is shown instead of
        // the message.
        if (contents.loadState.append.endOfPaginationReached && contents.itemCount == 0) {
            EmptyScreen(
                painterResource(R.drawable.ic_empty_file),
                stringResource(R.string.convo_side_file_empty_message),
            )
        } else {
            LazyColumn(modifier = Modifier.fillMaxSize()) {
                items(contents.itemCount) { index ->
                    // A file row, a date row, or space for a row not loaded yet.
                    ConversationFileContentsItemContent(contents, this@ConvoFileContentsFragment, downloadFile, moveToConvo, moveToForward)(this, index)
                }
            }
        }
    }

    @Composable
    fun ConversationContentFile(
        item: ConvoFileContentsViewModel.Content.FileItem,
        downloadFile: (FileDto) -> Unit,
        moveToConvo: (FileDto) -> Unit,
        moveToForward: (FileDto) -> Unit
    ) {
        val context = LocalContext.current

        val file = item.file
        // expireAt is compared in seconds, so the current time in milliseconds is converted first,
        // e.g. now 1_700_000_100_000 ms becomes 1_700_000_100 s, and an expireAt of 1_700_000_000
        // counts as expired; zero or a negative value means the file never expires.
        val isExpired = if (item.expireAt > 0) item.expireAt < System.currentTimeMillis().milliseconds.toLong(DurationUnit.SECONDS) else false

        val isSecureFile = item.isSecurity
        // Text is drawn at 60% alpha whenever the file is expired or secure, and at full alpha
        // otherwise.
        val containerColor = colorResource(R.color.text_on_primary).copy(
            alpha = if (isExpired.not() && isSecureFile.not()) 1.0f else 0.6f,
        )
        val subContainerColor = colorResource(R.color.text_on_quaternary).copy(
            alpha = if (isExpired.not() && isSecureFile.not()) 1.0f else 0.6f,
        )

        // A secure file takes the security icon even when it is also expired. For any other usable
        // file, the text after the last dot is matched exactly against each FileType's
        // extensionNames: "report.pdf" gives "pdf", and a name with no dot gives "". The elvis at
        // the end only affects that first branch, turning a null, empty or unmatched name into
        // ic_etc.
        @DrawableRes
        val fileIconResId = if (isSecureFile.not() && isExpired.not()) {
            file.name?.takeIf { it.isNotEmpty() }?.let { name ->
                name.substringAfterLast('.', "").let { ext ->
                    BlockIconUtil.Companion.FileType.values().find { fileType -> fileType.extensionNames.contains(ext) }?.resId // 해당 확장자에 대한 리소스가 있다면
                }
            }
        } else {
            if (isSecureFile) {
                R.drawable.ic_security_file_small
            } else {
                R.drawable.ic_file_fail
            }
        } ?: R.drawable.ic_etc

        var isExpendedPopupMenu by remember { mutableStateOf(false) }

        // Keyed on every value it reads, so the click action is rebuilt when the file or its state
        // changes. Secure files only show a Toast, expired files do nothing, and every other file
        // goes to downloadFile.
        val onClicked = remember(isSecureFile, context, isExpired, downloadFile, item) {
            {
                if (isSecureFile) {
                    Toast.makeText(context, R.string.security_restrictions, Toast.LENGTH_SHORT).show()
                } else if (isExpired.not()) {
                    downloadFile(item.file)
                }
            }
        }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .defaultMinSize(minHeight = 84.dp)
                .clickable(onClick = onClicked),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A 0.5dp divider; padding is applied before background, so the line is drawn inset
            // 16dp from each side.
            Spacer(
                Modifier
                    .fillMaxWidth()
                    .height(0.5.dp)
                    .padding(start = 16.dp, end = 16.dp, top = 0.dp)
                    .background(colorResource(R.color.line01))
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = 11.dp, bottom = 16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // weight(1f) gives the name and info column all the width left after the 24dp gap,
                // the icon and the menu button.
                Column(
                    modifier = Modifier
                        .weight(1.0f)
                        .align(Alignment.CenterVertically),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Text(
                        text = file.name,
                        color = containerColor,
                        fontSize = 14.sp,
                        lineHeight = 16.sp,
                        maxLines = 2,
                    )
                    Spacer(Modifier.height(5.dp))

                    Row(
                        horizontalArrangement = Arrangement.spacedBy(6.dp),
                        verticalAlignment = Alignment.Top,
                    ) {
                        // The status text has priority order secure, then expired, then the
                        // formatted byte size, matching the order used for the icon.
                        val fileInfoText = if (isSecureFile) {
                            getString(R.string.security_restrictions)
                        } else if (isExpired) {
                            getString(R.string.period_expiration)
                        } else {
                            FileUtil.displayBytesSize(file.size, context.getString(R.string.file_volume_size))
                        }
                        Text(
                            text = fileInfoText!!,
                            color = subContainerColor,
                            fontSize = 11.sp,
                            lineHeight = 17.sp,
                            maxLines = 1,
                        )
                        // The separator and uploader name appear only for files that can be
                        // opened, so secure or expired rows show just their status.
                        if (isExpired.not() && isSecureFile.not()) {
                            Text(
                                text = "|",
                                color = colorResource(R.color.text_on_quaternary),
                                fontSize = 11.sp,
                                lineHeight = 17.sp,
                                maxLines = 1,
                            )
                            Text(
                                text = item.user.displayName,
                                color = colorResource(R.color.text_on_quaternary),
                                fontSize = 11.sp,
                                lineHeight = 17.sp,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                            )
                        }
                    }
                }
                Spacer(Modifier.width(24.dp))

                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Image(
                        painter = rememberAsyncImagePainter(fileIconResId),
                        contentDescription = null,
                        modifier = Modifier
                            .size(32.dp)
                    )
                    Box(
                        contentAlignment = Alignment.TopStart,
                    ) {
                        // Both lambdas write through the delegated state, so they never need
                        // rebuilding and are remembered without keys.
                        val onClick = remember { { isExpendedPopupMenu = !isExpendedPopupMenu } }
                        val onDismiss = remember { { isExpendedPopupMenu = false } }
                        // Read directly during composition, so the Open/Save label reflects the
                        // downloader's state as of the last recomposition of this row.
                        val fileDownloaded = isDownloaded(item.file)
                        val onForward = remember(moveToForward, item) { { moveToForward(item.file) } }
                        // Save and Open share one action, downloadFile, the same path as tapping
                        // the row; only the label differs, based on fileDownloaded.
                        val onSave = remember(downloadFile, fileDownloaded, item) {
                            {
                                downloadFile(item.file)
                            }
                        }

                        Image(
                            painter = rememberAsyncImagePainter(R.drawable.ic_sub_more),
                            contentDescription = stringResource(R.string.workboard_text_more),
                            modifier = Modifier
                                .clickable(onClick = onClick)
                                .padding(start = 0.dp, top = 12.dp, end = 12.dp, bottom = 12.dp)
                                .size(24.dp),
                        )

                        val onMoveToConvo = remember(moveToConvo, item) {
                            { moveToConvo(item.file) }
                        }

                        // Each entry pairs a label and a flag with its action. Forward and
                        // Open/Save get false for expired or secure files, while View conversation
                        // always gets true, so the source conversation stays reachable.
                        KwDropDown2(
                            modifier = Modifier.wrapContentSize(Alignment.BottomEnd),
                            offset = DpOffset(0.dp, 16.dp),
                            isExpanded = isExpendedPopupMenu,
                            dismiss = onDismiss,
                            dropDowns = listOf(
                                Triple(
                                    stringResource(R.string.forward),
                                    isExpired.not() && isSecureFile.not(),
                                    onForward,
                                ),
                                Triple(
                                    stringResource(if (fileDownloaded) R.string.btn_open else R.string.btn_save),
                                    isExpired.not() && isSecureFile.not(),
                                    onSave,
                                ),
                                Triple(stringResource(R.string.view_conversation), true, onMoveToConvo),
                            ),
                        )
                    }
                }
            }
        }
    }

    /**
     * Header row showing one date string above the files that share it in the paged list.
     */
    @Composable
    fun ContentsDateItem(date: String) {
        Text(
            text = date,
            modifier = Modifier.padding(
                start = 16.dp, end = 16.dp,
                top = 21.dp,
                bottom = 10.dp
            ),
            color = colorResource(R.color.text_on_quaternary),
            fontSize = 13.sp,
            letterSpacing = (-0.02).sp,
        )
    }
}
