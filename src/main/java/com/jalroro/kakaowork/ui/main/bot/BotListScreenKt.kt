/*
 * Renders the bots tab as one scrolling list with three parts: an optional marketing banner, a
 * grid of shortcut tiles, and bot rows grouped by category. BotListScreen reads botListState and
 * showBanner from BotListViewModel and puts a fixed video-conference tile in front of the server's
 * shortcuts. It then gives each section its data and an event callback. Bot row taps and banner
 * taps go back to the view model, while shortcut taps are handled here by onShortcutItemClick,
 * which logs an analytics event and then opens a deep link, an external app, a web page or a
 * redirect screen. A scrollToTop flow from the view model jumps the list back to its first item.
 */
package com.jalroro.kakaowork.ui.main.bot

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.BlendModeColorFilter
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.common.util.startActivity
import com.jalroro.kakaowork.composable.FixedLineText
import com.jalroro.kakaowork.composable.StaggerdGridColumn
import com.jalroro.kakaowork.data.source.remote.model.BotDto
import com.jalroro.kakaowork.data.source.remote.model.ShortcutDto
import com.jalroro.kakaowork.deeplink.DeepLinks
import com.jalroro.kakaowork.ui.main.bot.viewmodel.BotListViewModel
import com.jalroro.kakaowork.ui.main.bot.viewmodel.CategorizedBot
import com.jalroro.kakaowork.ui.web.RedirectActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Draws one bot row, 84dp high, with an avatar, a title, an optional label, a description and a
 * trailing arrow. Tapping anywhere on the row sends BotItemEvent.Click carrying this bot.
 */
@Composable
fun BotItem(
    bot: BotDto,
    event: (BotItemEvent) -> Unit,
) {
    // isInstalled decides whether the label is composed and so where the title ends. isActivated
    // only controls dimming.
    val isInstalled = bot.isInstalled
    // Only the exact string "activated" counts as active. Any other status, including null or
    // different casing, dims the whole row.
    val isActivated = bot.status == "activated"

    val modifier =
        Modifier
            .fillMaxWidth()
            .height(84.dp)

    ConstraintLayout(modifier = modifier
        .clickable { event(BotItemEvent.Click(bot)) }) {
        val (image, title, usingLabel, description, arrow) = createRefs()
        // The packed chain keeps title and description together as one block centred vertically in
        // the row, instead of pushing them to the top and bottom edges.
        createVerticalChain(title, description, chainStyle = ChainStyle.Packed)
        // The barrier at the arrow's start is the right edge for the text. Title and description
        // therefore never run under the arrow, whatever the icon's width.
        val barrier = createStartBarrier(arrow)
        // inactive bots are dimmed
        val alpha = if (isActivated) 1.0f else 0.4f
        // The avatar loads asynchronously from avatarUrl, and ic_file_imgfail is shown if loading
        // fails. Clip and border use the same 8.5dp radius so the thin border follows the rounded
        // corners.
        Image(
            painter = rememberAsyncImagePainter(
                ImageRequest.Builder(LocalContext.current)
                    .data(bot.avatarUrl)
                    .error(R.drawable.ic_file_imgfail)
                    .build()
            ),
            contentDescription = null,
            modifier = Modifier
                .size(50.dp)
                .clip(RoundedCornerShape(8.5.dp))
                .border(
                    width = 0.5.dp,
                    color = colorResource(id = R.color.black_alpha_10),
                    shape = RoundedCornerShape(8.5.dp)
                )
                .constrainAs(image) {
                    start.linkTo(parent.start)
                    centerVerticallyTo(parent)
                }
                .alpha(alpha)
        )
        Text(
            text = bot.title,
            color = colorResource(id = R.color.text_on_primary),
            fontSize = 15.sp,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier
                .constrainAs(title) {
                    start.linkTo(image.end)
                    // For installed bots the title stops where the label starts, so the label sits
                    // right after it. Otherwise the title stretches to the barrier.
                    // fillToConstraints with maxLines 1 makes long titles end in an ellipsis at
                    // that edge.
                    end.linkTo(if (isInstalled) usingLabel.start else barrier)
                    bottom.linkTo(description.top)
                    width = Dimension.fillToConstraints
                }
                .alpha(alpha)
        )
        // The label is composed only for installed bots. The title links to usingLabel under the
        // same condition, so no constraint points at a reference that was never placed.
        if (isInstalled) {
            Text(
                text = stringResource(id = R.string.bot_label_using),
                color = colorResource(id = R.color.text_secondary),
                fontSize = 13.sp,
                modifier = Modifier
                    .clip(RoundedCornerShape(3.dp))
                    .background(
                        color = colorResource(id = R.color.btn_grey),
                        shape = RectangleShape
                    )
                    .padding(
                        start = 5.dp,
                        end = 5.dp,
                    )
                    .constrainAs(usingLabel) {
                        // The label sits between the title's end and the arrow, and is centred on
                        // the title's line through its top and bottom links.
                        start.linkTo(title.end)
                        end.linkTo(arrow.start)
                        top.linkTo(title.top)
                        bottom.linkTo(title.bottom)
                    }
            )
        }
        // The description spans from the avatar to the arrow barrier even when the label is shown,
        // because it is on its own line below the title. The 3dp top padding is the gap between
        // the two lines.
        Text(
            text = bot.description,
            color = colorResource(id = R.color.text_sub),
            fontSize = 13.sp,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier
                .padding(top = 3.dp)
                .constrainAs(description) {
                    top.linkTo(title.bottom)
                    start.linkTo(image.end)
                    end.linkTo(barrier)
                    width = Dimension.fillToConstraints
                }
                .alpha(alpha)
        )
        Icon(
            painter = painterResource(id = R.drawable.ic_etc_next_big),
            contentDescription = "arrow",
            modifier = Modifier
                .constrainAs(arrow) {
                    // The arrow is pinned to the right edge and centred vertically. The barrier
                    // above is derived from its position.
                    end.linkTo(parent.end)
                    centerVerticallyTo(parent)
                }
                .alpha(alpha)
        )
    }
}

/**
 * Shows a "bot" section header, then for each category its bold title, its bot rows and a divider.
 * Every row forwards its events unchanged to the caller.
 */
@Composable
fun BotList(
    categorizedBots: List<CategorizedBot>,
    event: (BotItemEvent) -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        SectionHeader(title = stringResource(R.string.bot))
        categorizedBots.forEachIndexed { index, categorizedBot ->
            Column(modifier = Modifier.fillMaxWidth()) {
                Text(
                    text = categorizedBot.category.title,
                    color = colorResource(id = R.color.black_sub),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.padding(
                        start = 16.dp,
                        top = 12.dp,
                    )
                )
                // Keying by bot id makes each row's composition state follow its bot when bots in
                // a category are added, removed or reordered, rather than following its position.
                categorizedBot.bots.forEach {
                    key(it.id) {
                        BotItem(bot = it, event = event)
                    }
                }
                // Only categories that have a successor get a divider. With three categories,
                // indices 0 and 1 pass (3 > 1, 3 > 2) and index 2 does not (3 > 3 is false).
                if (categorizedBots.size > index + 1)
                    Divider(
                        modifier = Modifier.padding(
                            start = 16.dp,
                            top = 8.dp,
                            bottom = 20.dp,
                        ),
                        color = colorResource(id = R.color.line01)
                    )
            }
        }
    }
}

/**
 * Screen entry point: collects view model state, builds the shortcut list and tile width, and lays
 * out the banner, the shortcuts and the bot list as items of one LazyColumn.
 */
@Composable
fun BotListScreen(
    viewModel: BotListViewModel,
    deepLinks: DeepLinks,
) {
    // Both flows are collected only while the lifecycle is at least STARTED, so updates arriving
    // in the background are applied when the screen becomes visible again.
    val botListState = viewModel.botListState.collectAsStateWithLifecycle()
    val showBannerState = viewModel.showBanner.collectAsStateWithLifecycle()
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    val isDarkTheme = isSystemInDarkTheme()

    // [STATE] 바로가기
    val botShortcutList = listOf(
        ShortcutDto(
            id = 0,
            name = stringResource(R.string.video_conference),
            installUrl = null,
            urlScheme = null,
            types = listOf("android"),
            iconUrl = "file:///android_asset/apps_04.png",
            scheme = "kakaowork://meeting",
            webUrl = "https://meeting.example/"
        )
    ) + botListState.value.shortCutList

    // Must agree with columns = 4 in Shortcut, or tiles would not fill the row exactly.
    val maxPerRow = 4
    val horizontalPadding = 16.dp
    val screenWidthDp = LocalConfiguration.current.screenWidthDp
    // Tile width is the screen width minus 16dp padding on each side, split four ways. On a 360dp
    // screen: (360 − 32) / 4 = 82dp per tile. The width comes from the current configuration, so
    // it is recomputed after rotation.
    val itemWidth =
        ((screenWidthDp - horizontalPadding.value * 2) / maxPerRow).dp
    val listState = rememberLazyListState()

    // Keyed on Unit, this effect starts once when the screen enters composition and keeps
    // collecting until it leaves. Each emission jumps to index 0 without animation. That is the
    // banner when it is shown, otherwise the shortcut grid.
    LaunchedEffect(Unit) {
        viewModel.scrollToTop.collect {
            listState.scrollToItem(0)
        }
    }

    LazyColumn(state = listState) {
        // The banner item exists only while showBanner is true, so the indexes of the later items
        // shift by one depending on it.
        if (showBannerState.value) {
            item {
                MarketingBanner(
                    isDark = isDarkTheme,
                    event = { viewModel.onMarketingBannerEvent(it) },
                )
            }
        }
        // Only ShortcutClick events are acted on; any other BotItemEvent from the grid is dropped.
        // The remembered scope is cancelled when the screen leaves composition, which also cancels
        // any deep-link coroutine still running.
        item {
            // [EVENT] 바로가기
            Shortcut(width = itemWidth, shortcuts = botShortcutList, event = {
                if (it is BotItemEvent.ShortcutClick) {
                    onShortcutItemClick(context, it.shortcut, deepLinks, coroutineScope)
                }
            })
        }
        // All categories go into a single lazy item, so bot rows are composed together rather than
        // lazily one by one.
        item {
            BotList(
                categorizedBots = botListState.value.botList,
                event = { viewModel.onBotItemEvent(it) }
            )
        }
    }
}

/**
 * Banner card built from three layers: the picture at zIndex -1, the text at 0 and the close
 * button at 1. A tap on the card sends Click, and a tap on the close button sends Close.
 */
@Composable
fun MarketingBanner(isDark: Boolean, event: (MarketingBannerEvent) -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(start = 9.dp, end = 9.dp)
    ) {
        // clip comes before background and clickable, so both the fill and the ripple take the
        // 12dp rounded shape.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .clip(RoundedCornerShape(12.dp))
                .background(
                    color = colorResource(id = R.color.banner_background),
                    shape = RectangleShape,
                )
                .clickable {
                    event(MarketingBannerEvent.Click)
                }
        ) {

            //- background picture (Banner image)
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(end = 0.dp)
                    .align(Alignment.Center)
                    .zIndex(-1f)
            ) {
                // The variant follows the isDark flag, which the caller takes from
                // isSystemInDarkTheme, so it tracks the system setting.
                val bannerImg = if (isDark) {
                    "https://cdn.example/client/banner/and/and_img_dark_v2_x3.png"
                } else {
                    "https://cdn.example/client/banner/and/and_img_light_v2_x3.png"
                }
                // ContentScale.Fit at a fixed 112dp height, aligned to the end, keeps the whole
                // picture visible on the right while the text layer overlays the left.
                Image(
                    painter = rememberAsyncImagePainter(
                        ImageRequest.Builder(LocalContext.current)
                            .data(bannerImg)
                            .error(R.drawable.ic_file_imgfail)
                            .build()
                    ),
                    contentScale = ContentScale.Fit,
                    contentDescription = null,
                    modifier = Modifier
                        .height(112.dp)
                        .align(Alignment.End)
                )
            }

            //- banner : foreground contents
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(start = 28.dp, top = 24.dp, bottom = 20.dp)
                    .zIndex(0f)
            ) {
                // Title and badge share one top-aligned row. With Arrangement.Start the badge
                // follows the title text directly instead of sitting at the far edge.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    Column(modifier = Modifier.wrapContentWidth()) {
                        //- banner title text
                        Text(
                            text = stringResource(R.string.banner_title_text),
                            color = colorResource(id = R.color.banner_title_text_color),
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Bold,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                            style = MaterialTheme.typography.bodyLarge,
                            modifier = Modifier
                                .wrapContentWidth()
                                .padding(end = 5.dp)
                                .align(Alignment.Start)
                        )
                    }

                    //- banner comming soon badge
                    Row(
                        modifier = Modifier.align(Alignment.Top),
                        horizontalArrangement = Arrangement.End,
                        verticalAlignment = Alignment.Top
                    ) {
                        // A 44dp corner radius is more than half the badge's height, so the clip
                        // gives a pill shape. The padding comes after the background, so it lies
                        // inside the coloured area.
                        Row(
                            modifier = Modifier
                                .wrapContentSize()
                                .clip(RoundedCornerShape(44.dp))
                                .background(
                                    color = colorResource(id = R.color.banner_commingsoon),
                                    shape = RectangleShape
                                )
                                .padding(horizontal = 6.dp, vertical = 4.dp)
                        ) {
                            Text(
                                text = stringResource(R.string.banner_commingsoon_text),
                                color = colorResource(R.color.banner_commingsoon_text_color),
                                fontSize = 10.sp,
                                maxLines = 1,
                            )
                        }
                    }
                }

                // The spacers set the vertical rhythm: 3dp under the title row and 14dp before the
                // link text.
                Spacer(Modifier.height(3.dp))

                //- banner content text
                Text(
                    text = stringResource(R.string.banner_content_text),
                    color = colorResource(R.color.banner_content_text_color),
                    fontSize = 12.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                )

                Spacer(Modifier.height(14.dp))
                //- banner link text
                Text(
                    text = stringResource(R.string.banner_link_text),
                    color = colorResource(R.color.banner_link_text_color),
                    fontSize = 12.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                )
            }

            //- banner : cancel button
            Column(
                modifier = Modifier
                    .padding(top = 10.dp, end = 10.dp)
                    .align(Alignment.TopEnd)
                    .zIndex(1f)
            ) {
                // zIndex 1 draws the close button above the other layers, and its own clickable
                // takes the tap. A tap there therefore sends Close instead of the card's Click.
                Image(
                    painter = painterResource(R.drawable.banner_cancel),
                    contentDescription = stringResource(id = R.string.cancel),
                    modifier = Modifier
                        .size(24.dp)
                        .clickable { event(MarketingBannerEvent.Close) },
                )
            }
        }
    }
}

/**
 * Section title held in a box at least 48dp high with the text at the bottom-start. Short titles
 * sit 8dp above the next content whatever the box's height.
 */
@Composable
fun SectionHeader(title: String) {
    Box(
        modifier = Modifier
            .heightIn(min = 48.dp)
            .padding(
                start = 16.dp,
                end = 16.dp,
                bottom = 8.dp,
            ),
        contentAlignment = Alignment.BottomStart
    ) {
        Text(
            text = title,
            color = colorResource(id = R.color.text_on_primary),
            fontSize = 17.sp,
            fontWeight = FontWeight.Bold
        )
    }
}

/**
 * Shortcut section: a header row with the title and an optional "view all" link, then a
 * four-column grid with every shortcut as a tile that forwards its click through event.
 */
@Composable
fun Shortcut(width: Dp, shortcuts: List<ShortcutDto>, event: (BotItemEvent) -> Unit) {
    val context = LocalContext.current
    Column(modifier = Modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier
                .padding(
                    start = 16.dp,
                    end = 16.dp,
                )
                .heightIn(min = 48.dp),
            verticalAlignment = Alignment.Bottom
        ) {
            Text(
                text = stringResource(id = R.string.bot_shortcut),
                color = colorResource(id = R.color.text_on_primary),
                fontSize = 17.sp,
                fontWeight = FontWeight.Bold
            )
            // The weighted spacer takes all free width, which pushes the "view all" link to the
            // row's right end.
            Spacer(Modifier.weight(1f))
            // The link appears only with more than eight entries. Because the screen adds the
            // fixed tile first, eight server shortcuts already make nine and show it. The grid
            // below still renders every entry, and the link opens ShortcutListActivity with the
            // full list.
            if (shortcuts.size > 8) {
                Text(
                    text = stringResource(id = R.string.view_all),
                    color = colorResource(id = R.color.secondary),
                    fontSize = 14.sp,
                    modifier = Modifier
                        .clickable { ShortcutListActivity.start(context, shortcuts) }
                )
            }
        }
        // The 16dp side padding matches the padding subtracted when the caller computed the tile
        // width, so four tiles fill the row.
        StaggerdGridColumn(
            modifier = Modifier.padding(
                start = 16.dp,
                end = 16.dp,
            ),
            columns = 4
        ) {
            shortcuts.forEach {
                ShortcutItem(
                    context = context,
                    width = width,
                    shortcut = it,
                    event = event
                )
            }
        }
    }
}

/**
 * One grid tile with a fixed width from the caller and a minimum height of 94dp. Tapping it sends
 * BotItemEvent.ShortcutClick with this shortcut.
 */
@Composable
fun ShortcutItem(context: Context, width: Dp, shortcut: ShortcutDto, event: (BotItemEvent) -> Unit) {
    Column(
        modifier = Modifier
            .width(width)
            .heightIn(min = 94.dp)
            .padding(bottom = 8.dp)
            .clickable { event(BotItemEvent.ShortcutClick(shortcut)) },
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        //- Icon
        Image(
            painter = rememberAsyncImagePainter(
                ImageRequest.Builder(LocalContext.current)
                    .data(shortcut.iconUrl)
                    .error(R.drawable.ic_file_imgfail)
                    .build()
            ),
            contentDescription = null,
            modifier = Modifier
                .width(52.dp)
                .height(52.dp),
            colorFilter = BlendModeColorFilter(
                color = Color(ContextCompat.getColor(context, R.color.ic_bg_shortcut)),
                blendMode = BlendMode.SrcIn
            ),
        )

        FixedLineText(
            Modifier.padding(top = 4.dp),
            shortcut.name,
            2,
            TextStyle(
                color = colorResource(id = R.color.text_on_primary),
                fontSize = 13.sp,
                textAlign = TextAlign.Center,
            ),
            17.sp,
        )
    }
}

/**
 * Plain function called from the tile click handler. It records the click and then chooses how to
 * open the shortcut from types, scheme, urlScheme, webUrl and installUrl.
 */
fun onShortcutItemClick(context: Context, shortcut: ShortcutDto, deepLinks: DeepLinks, scope: CoroutineScope) {
    // Logging happens first, on every call, so a click is counted even when nothing can be opened
    // afterwards.
    Analytics.event(
        "Apps",
        "바로가기_앱 클릭",
        mapOf(
            "app_name" to shortcut.name,
            "item_id" to shortcut.id,
        )
    )

    // For Android-typed shortcuts the order is: scheme through deepLinks, then urlScheme as an
    // external intent, then the web or install URL. Other shortcuts try scheme and otherwise go to
    // RedirectActivity.
    if (shortcut.types.contains("android")) {
        // 딥링크 스킴 우선
        if (shortcut.scheme != null) {
            // The deep link runs in a coroutine on the given scope, so this function returns
            // before the link is handled. The fixed video-conference tile has a scheme and always
            // takes this path.
            scope.launch {
                deepLinks(context, Uri.parse(shortcut.scheme))
            }
        } else {
            // fall back to the web or install URL when the app can't be launched
            val isLaunched = runCatching {
                // runCatching turns any exception from parsing the URI or starting the activity
                // into null, which is treated the same as a false result.
                startActivity(context, Intent(Intent.ACTION_VIEW, Uri.parse(shortcut.urlScheme)))
            }.getOrNull()
            if (isLaunched == null || isLaunched.not()) {
                // webUrl is preferred over installUrl, and null or blank values are skipped. With
                // webUrl "" and installUrl set, the install URL opens. If both are missing, url is
                // empty and nothing opens.
                val url = shortcut.webUrl?.takeIf { it.isNotBlank() }
                    ?: shortcut.installUrl?.takeIf { it.isNotBlank() }
                    ?: ""
                if (url.isNotBlank()) {
                    startActivity(context, Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                }
            }
        }
    } else if (shortcut.scheme != null) {
        scope.launch {
            deepLinks(context, Uri.parse(shortcut.scheme))
        }
    } else {
        // Mobile to Web
        startActivity(
            context,
            RedirectActivity.getIntent(
                context,
                shortcut.webUrl ?: "",
                shortcut.name,
            )
        )
    }
}
