/*
 * Shows a conversation's shared links as a paged Compose list inside a fragment, with each row
 * fetching a preview (scrap) for its link through an injected use case. onCreateView hosts a
 * ComposeView that passes the view model's paging flow and four callbacks into Screen. Rows use
 * these callbacks to open the URL, copy it, jump to its message in the conversation, or forward
 * it. Forwarding goes through an activity-result launcher registered as a field, and its result is
 * reported with a snackbar or a toast. Title, thumbnail and description fall back to default
 * resources while the scrap is pending, or when the link is flagged as suspected.
 */
package com.jalroro.kakaowork.ui.conversation.contents

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.viewModels
import androidx.paging.compose.collectAsLazyPagingItems
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Scale
import coil.transition.Transition
import com.google.android.material.snackbar.Snackbar
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.orDefault
import com.jalroro.kakaowork.composable.KwDropDown2
import com.jalroro.kakaowork.composable.KwTheme
import com.jalroro.kakaowork.data.source.remote.model.LinkDto
import com.jalroro.kakaowork.data.source.remote.model.message.LinkScrap
import com.jalroro.kakaowork.domain.usecase.message.LinkScrapUseCase
import com.jalroro.kakaowork.ui.conversation.contents.viewmodel.ConvoLinkContentsViewModel
import com.jalroro.kakaowork.ui.conversation.message.ConversationActivity
import com.jalroro.kakaowork.data.source.remote.model.message.ForwardItem
import com.jalroro.kakaowork.ui.conversation.message.forward.MessageForwardActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class ConvoLinkContentsFragment : Hilt_ConvoLinkContentsFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view returned by super is not used; the fragment's view is the ComposeView built
        // below.
        super.onCreateView(inflater, container, savedInstanceState)
        return ComposeView(requireContext()).apply {
            setContent {
                KwTheme {
                    // The open callback catches ActivityNotFoundException, so a URL that no
                    // installed app can handle does nothing. The copy callback puts the raw link
                    // text on the clipboard under the label "link".
                    Screen(
                        viewModel,
                        { url -> try { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) } catch (e: ActivityNotFoundException) { } },
                        { link ->
                            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                            clipboard.setPrimaryClip(ClipData.newPlainText("link", link))
                        },
                        { convoId, messageId -> ConversationActivity.start(context, convoId, messageId) },
                        { linkDto -> forwardLauncher.launch(MessageForwardActivity.ForwardInfo(linkDto.conversationId, linkDto.messageId, ForwardItem.Text(linkDto.link))) }
                    )
                }
            }
        }
    }

    /**
     * Resolved lazily by viewModels(), so the first read happens inside setContent, once the
     * fragment is attached.
     */
    private val viewModel: ConvoLinkContentsViewModel by viewModels()

    @Composable
    fun Screen(
        model: ConvoLinkContentsViewModel,
        onClick: (String) -> Unit,
        onCopy: (String) -> Unit,
        onViewConversation: (Long, Long) -> Unit,
        onForward: (LinkDto) -> Unit
    ) {
        val lazyLinkPagingItems = model.linksPagingFlow.collectAsLazyPagingItems()
        // The empty illustration needs both conditions. During the first load itemCount is 0 but
        // endOfPaginationReached is still false, so an empty LazyColumn is shown rather than
        // flashing the empty state.
        if (lazyLinkPagingItems.loadState.append.endOfPaginationReached && lazyLinkPagingItems.itemCount == 0) {
            Empty()
        } else {
            LazyColumn(Modifier.fillMaxSize()) {
                // Items are addressed by index only, with no stable keys.
                items(lazyLinkPagingItems.itemCount) {
                    // A new ConvoLinkItemContent is built for every index on each composition,
                    // then invoked at once with the item scope and the index.
                    ConvoLinkItemContent(lazyLinkPagingItems, this@ConvoLinkContentsFragment, onClick, onCopy, onViewConversation, onForward)(this, it)
                }
            }
        }
    }

    /**
     * Draws a single header line with more space above (21dp) than below (10dp), so it sits closer
     * to the rows that follow it.
     */
    @Suppress("MagicNumber")
    @Composable
    fun DateItem(
        text: String
    ) {
        Text(
            modifier = Modifier.padding(
                start = 16.dp,
                top = 21.dp,
                end = 16.dp,
                bottom = 10.dp
            ),
            text = text,
            letterSpacing = (-0.02).sp,
            fontSize = 13.sp,
            color = colorResource(id = R.color.text_on_quaternary),
        )
    }

    @Suppress("MagicNumber")
    @Composable
    fun Thumbnail(
        linkScrap: LinkScrap
    ) {
        // Suspected links never load a remote image and always show a fixed warning drawable.
        val painter = if (linkScrap.suspected) {
            painterResource(id = R.drawable.ic_link_suspected)
        } else {
            val context = LocalContext.current
            // The default icon is both the placeholder and the error image, so a missing, loading
            // or failed image still fills the 60dp box. Transition NONE swaps the image in with no
            // fade.
            val request = ImageRequest.Builder(context)
                .data(linkScrap.imageUrl)
                .error(R.drawable.ic_link_default)
                .placeholder(R.drawable.ic_link_default)
                .scale(Scale.FILL)
                .transitionFactory(Transition.Factory.NONE)
                .build()
            rememberAsyncImagePainter(
                request
            )
        }
        // Suspected links also get their own background color behind the warning icon.
        val bgColorResId = if (linkScrap.suspected) {
            R.color.link_scrap_img_bg2
        } else {
            R.color.link_scrap_img_bg_default
        }
        // The clip comes before the background, so the rectangular background is cut to the 6dp
        // rounded corners. The border is then drawn with the same radius on top. Crop fills the
        // whole 60x60 square.
        Image(
            modifier = Modifier
                .size(60.dp)
                .clip(RoundedCornerShape(6.dp))
                .background(
                    color = colorResource(id = bgColorResId),
                    shape = RectangleShape
                )
                .border(1.dp, color = Color.Black.copy(alpha = 0.1f), shape = RoundedCornerShape(6.dp)),
            contentDescription = null,
            painter = painter,
            contentScale = ContentScale.Crop
        )
    }

    @Composable
    fun Title(
        title: String?
    ) {
        // A null title, as in the link-only scrap shown before a fetch completes, is handed to
        // orDefault with the no-preview string as the fallback.
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = title.orDefault(stringResource(id = R.string.link_scrap_no_preview)),
            fontSize = 14.sp,
            color = colorResource(id = R.color.text_on_primary),
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 2
        )
    }

    @Composable
    fun Description(
        linkScrap: LinkScrap
    ) {
        // A suspected flag overrides any description with the unreliable-page warning. Otherwise
        // the description is used, with the see-the-link string as the fallback.
        Text(
            modifier = Modifier.padding(top = 3.dp),
            text = if (linkScrap.suspected) {
                stringResource(id = R.string.link_scrap_unreliable_page)
            } else {
                linkScrap.desc.orDefault(stringResource(R.string.link_scrap_see_the_link))
            },
            fontSize = 12.sp,
            color = colorResource(id = R.color.text_on_quaternary),
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1
        )
    }

    @Composable
    fun Link(
        linkScrap: LinkScrap
    ) {
        // Shows the scrap's url, not linkDto.link. Before the fetch returns, this is the
        // placeholder scrap built from linkDto.link.
        Text(
            modifier = Modifier.padding(top = 4.dp),
            text = linkScrap.url,
            fontSize = 13.sp,
            color = colorResource(id = R.color.link_color),
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1
        )
    }

    @Suppress("MagicNumber")
    @Composable
    fun LinkItem(
        linkDto: LinkDto,
        onClick: (String) -> Unit,
        onCopy: (String) -> Unit,
        onViewConversation: (Long, Long) -> Unit,
        onForward: (LinkDto) -> Unit
    ) {
        // The initial value is built from linkDto.link alone, so the row has something to show
        // before the scrap arrives. Keyed on the link, so the fetch reruns when the row's link
        // changes and each time this item enters composition, so scrolling it off and back fetches again.
        val linkScrap =
            produceState(initialValue = LinkScrap(linkDto.link), linkDto.conversationId, linkDto.messageId, linkDto.link) {
                // The producer keeps the last value when its keys change. Resetting here stops a
                // row that moved to another link from showing the old link's preview while the new
                // fetch runs.
                value = LinkScrap(linkDto.link)
                // This call runs in the producer's coroutine, and a key change cancels it before
                // the new fetch starts.
                value = scrapUseCase(
                    linkDto.conversationId,
                    linkDto.messageId,
                    linkDto.link
                )
            }
        // The minimum height of 93dp keeps rows a steady height even when the text is short.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .defaultMinSize(minHeight = 93.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Tapping anywhere on the row opens the scrap's url. The more button inside the row
            // has its own clickable, which handles taps on it.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onClick(linkScrap.value.url) },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight(1f) gives the text column only the width left after the 60dp thumbnail
                // and the 40dp more button, so long text is ellipsized instead of pushing them off
                // screen.
                Column(
                    modifier = Modifier
                        .padding(start = 20.dp, top = 16.dp, end = 16.dp, bottom = 16.dp)
                        .weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Title(linkScrap.value.title)
                    Description(linkScrap.value)
                    Link(linkScrap.value)
                }
                Thumbnail(linkScrap.value)
                // More receives linkDto rather than the scrap, so its menu actions use the
                // original link and ids no matter what the fetch returned.
                More(linkDto, onCopy, onViewConversation, onForward)
            }
            // The divider is inset 20dp on both sides, matching the text column's start padding.
            Divider(
                modifier = Modifier.padding(horizontal = 20.dp),
                color = colorResource(id = R.color.line02)
            )
        }
    }

    @Suppress("MagicNumber")
    @Composable
    fun More(
        linkDto: LinkDto,
        onCopy: (String) -> Unit,
        onViewConversation: (Long, Long) -> Unit,
        onForward: (LinkDto) -> Unit
    ) {
        // Remembered per row, so opening one row's menu leaves the other rows unaffected.
        var checkedShowDropDown by remember {
            mutableStateOf(false)
        }
        Box(modifier = Modifier) {
            Image(
                painter = rememberAsyncImagePainter(R.drawable.ic_link_more),
                contentDescription = stringResource(R.string.workboard_text_more),
                modifier = Modifier
                    .clickable { checkedShowDropDown = true }
                    .size(40.dp)
            )
            // Each Triple holds a label, the constant true, and the action to run. The dismiss
            // lambda is the only place in this file that closes the menu.
            KwDropDown2(
                isExpanded = checkedShowDropDown,
                dismiss = { checkedShowDropDown = false },
                dropDowns = listOf(
                    Triple(stringResource(id = R.string.menu_link_copy), true) { onCopy(linkDto.link) },
                    Triple(stringResource(id = R.string.forward), true) { onForward(linkDto) },
                    Triple(
                        stringResource(id = R.string.view_conversation),
                        true
                    ) { onViewConversation(linkDto.conversationId, linkDto.messageId) }
                ),
                modifier = Modifier.wrapContentSize(align = Alignment.BottomEnd),
                offset = DpOffset(0.dp, 16.dp),
            )
        }
    }

    @Composable
    fun Empty() {
        // The outer column centers a fixed 260dp box on screen. Inside it, the icon and text are
        // stacked from the top.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Column(
                modifier = Modifier.size(260.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Image(
                    modifier = Modifier.padding(top = 30.dp, bottom = 10.dp),
                    painter = painterResource(id = R.drawable.ic_empty_link),
                    contentDescription = null,
                )
                Text(
                    text = stringResource(R.string.links_empty_desc),
                    fontSize = 14.sp,
                    lineHeight = 20.sp,
                    color = colorResource(id = R.color.text_on_quaternary)
                )
            }
        }
    }

    /**
     * Hilt fills this field when the fragment attaches, which is before onCreateView composes any
     * LinkItem that calls it.
     */
    @Inject
    lateinit var scrapUseCase: LinkScrapUseCase

    /**
     * Activity-result registration has to happen before the fragment is created, which is why it
     * is a field initializer and not part of onCreateView.
     */
    private val forwardLauncher : ActivityResultLauncher<MessageForwardActivity.ForwardInfo> = registerForActivityResult(MessageForwardActivity.Contract) { result ->
        val context = requireActivity()

        // Three cases: a non-null result with convoId other than -1 gets a snackbar whose "go"
        // action opens that conversation. Any other non-null result, such as one with convoId -1,
        // gets a toast with its message. A null result shows nothing.
        when {
            // The action uses the activity captured above as its context to start
            // ConversationActivity with result.convoId.
            result != null && result.convoId != -1L -> Snackbar.make(requireView(), result.message, Snackbar.LENGTH_SHORT)
                .also { sb -> sb.setAction(R.string.go) { ConversationActivity.start(context, result.convoId) } }
                .show()
            result != null -> Toast.makeText(context, result.message, Toast.LENGTH_SHORT).show()
            else -> { /* Ignore */
            }
        }
    }
}
