/*
 * Builds the Compose UI of a member picker used to start a conversation. It has a top bar with a
 * confirm action and a search field. Below them sits either a paged search result list or a
 * two-page tabbed pager of recommended and external members, and a strip of picked users appears
 * at the bottom. All data is read from one PickerViewModel.PickerState and every user action is
 * passed to a CreateConvoPickerEvent, so these composables keep no picking state beyond scroll and
 * pager positions. PickerScreen chooses the layout. PickerColumn collects the paging flow for a
 * ResultType and hands its items to pickerListItems, which draws UserItem or DepartmentItem rows,
 * and EmptyView takes the list's place when the flow has no items. Picking and unpicking both go
 * through event.togglePick, whether from list rows, checkboxes or the picked-user strip.
 */
package com.jalroro.kakaowork.ui.conversation.picker

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.LazyPagingItems
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.rememberPagerState
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.composable.KWCheckBox
import com.jalroro.kakaowork.composable.DefaultButton
import com.jalroro.kakaowork.composable.UserProfile
import com.jalroro.kakaowork.composable.SettingArrowButton
import com.jalroro.kakaowork.composable.SettingDividerThin
import com.jalroro.kakaowork.composable.SquircleShape
import com.jalroro.kakaowork.composable.KWScrollableTabRow
import com.jalroro.kakaowork.composable.KwScaffold
import com.jalroro.kakaowork.composable.rememberDefaultRipple
import com.jalroro.kakaowork.internal.icon
import com.jalroro.kakaowork.data.source.remote.model.user.CustomWorkStatusBadgeType
import com.jalroro.kakaowork.data.source.remote.model.user.UserStatusType
import com.jalroro.kakaowork.ui.conversation.picker.viewmodel.DepartmentPickerItem
import com.jalroro.kakaowork.ui.conversation.picker.viewmodel.Pick
import com.jalroro.kakaowork.ui.conversation.picker.viewmodel.PickerViewModel
import com.jalroro.kakaowork.ui.conversation.picker.viewmodel.UserPickerItem
import kotlinx.coroutines.launch

/**
 * Entry point of the screen. The body switches on state.query: any non-empty query hides the tabs
 * and pager and shows search results instead. pagerState defaults to a remembered state, so a
 * caller that needs to read or drive the current tab must pass its own. showEmptyView is passed on
 * as canInvite to both pager pages. When isSecretConversation is null, the duplicate-conversation
 * row is never composed.
 */
@Composable
fun PickerScreen(
    titleRes: Int,
    event: CreateConvoPickerEvent,
    state: PickerViewModel.PickerState,
    pagerState: PagerState = rememberPagerState(),
    showEmptyView: Boolean,
    foregroundSpaceId: Long,
    isSecretConversation: Boolean? = null,
) {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {

        // The content lambda ignores the scaffold's padding parameter. The search field, the list
        // area and the picked-user strip are laid out in that order, and only the list area takes
        // weight(1f), so the strip keeps its natural height at the bottom.
        KwScaffold(
            titleRes = titleRes,
            navigationIcon = Icons.Filled.Close,
            onClickBack = { event.backPressed() },
            actionMenu = {
                val pickCount = state.pickCount
                var modifier = Modifier.alpha(if (state.pickCount > 0) 1f else 0.5f)
                // the confirm button only reacts once something is picked
                if (pickCount > 0) {
                    // The interaction source is remembered only while this branch is taken, so it
                    // is dropped each time the pick count returns to zero and created again on the
                    // next pick.
                    modifier = modifier.clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = rememberDefaultRipple(),
                    ) { event.createConvo() }
                }
                Box(modifier = modifier.padding(4.dp)) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        // A count such as 3 is drawn in the accent colour just left of the confirm
                        // label; with zero picks only the label is shown, at half alpha.
                        if (pickCount > 0) {
                            Text(
                                text = "$pickCount",
                                modifier = Modifier.padding(top = 1.dp),
                                color = colorResource(id = R.color.accent),
                                textAlign = TextAlign.Center,
                                fontWeight = FontWeight.Bold,
                                fontSize = 17.sp
                            )
                        }
                        Text(
                            text = stringResource(id = R.string.btn_confirm),
                            modifier = Modifier.padding(start = 4.dp),
                            color = colorResource(id = R.color.text_secondary),
                            textAlign = TextAlign.Center,
                            fontSize = 16.sp
                        )
                    }
                }
            },
            content = { _ ->
                SearchEditField(
                    query = state.query,
                    event = event,
                ) { str -> event.search(str) }

                if (state.query.isNotEmpty()) {
                    // Weight(1f) gives the search results the height left over after the field and
                    // the picked strip.
                    SearchResultScreen(
                        modifier = Modifier.weight(1f),
                        foregroundSpaceId = foregroundSpaceId,
                        state = state,
                        event = event,
                    )
                } else {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                        modifier = Modifier.weight(1f)
                    ) {
                        // The tab row and the pager share pagerState, so swiping the pager changes
                        // which tab counts as selected, and tapping a tab moves the pager.
                        KWScrollableTabRow(
                            modifier = Modifier.padding(horizontal = 16.dp),
                            pagerState = pagerState
                        ) {
                            TabItems(
                                pagerState = pagerState,
                                pickerState = state,
                            )
                        }
                        // Page indices 0 and 1 select their ResultType from ResultType.tabType.
                        // TabItems iterates that same list, which keeps each tab index equal to
                        // the page that shows the same type.
                        HorizontalPager(
                            count = 2,
                            state = pagerState,
                            modifier = Modifier.weight(1f)
                        ) { page ->
                            PickerColumn(
                                foregroundSpaceId = foregroundSpaceId,
                                modifier = Modifier.fillMaxSize(),
                                type = ResultType.tabType[page],
                                state = state,
                                event = event,
                                canInvite = showEmptyView,
                            )
                        }
                    }
                }

                val listState = rememberLazyListState()

                LaunchedEffect(state.pickedList.lastOrNull()) {
                    // Keyed on the last picked element, so this runs again when a pick is appended
                    // or the last one is removed, but not when a pick from the middle of the list
                    // is removed.
                    listState.scrollToPickedEnd(state)
                }
                if (state.pickedList.isNotEmpty()) {
                    // The strip is composed only while something is picked; with an empty
                    // pickedList neither it nor the duplicate-conversation row appears.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(
                                colorResource(id = R.color.bg_selected_user_list),
                                RectangleShape
                            )
                    ) {
                        // A null flag means no duplicate-conversation row; true or false only
                        // chooses which of the two title strings is used.
                        if (isSecretConversation != null) {
                            // Shown only when dupConvoListWithPickedMemberIds has entries. The
                            // trailing text is their count, so two matching conversations show
                            // "2", and a tap calls event.findDupConvo.
                            if (state.dupConvoListWithPickedMemberIds.isNotEmpty()) {
                                SettingArrowButton(
                                    title = if (isSecretConversation) {
                                        stringResource(id = R.string.convo_list_only_selected_members_secret)
                                    } else {
                                        stringResource(id = R.string.convo_list_only_selected_members)
                                    },
                                    enabled = state.dupConvoListWithPickedMemberIds.isNotEmpty(),
                                    buttonContent = {
                                        Text(text = "${state.dupConvoListWithPickedMemberIds.size}")
                                    },
                                    onClick = {
                                        event.findDupConvo()
                                    }
                                )
                                // The thin divider appears only together with the
                                // duplicate-conversation row, separating it from the picked-user
                                // strip.
                                SettingDividerThin()
                            }
                        }
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(
                                    colorResource(id = R.color.bg_selected_user_list),
                                    RectangleShape
                                ),
                            contentAlignment = Alignment.TopStart,
                        ) {
                            LazyRow(
                                state = listState,
                            ) {
                                // Every pick gets a slot, but only UserPickerItem entries draw
                                // anything, so picked departments take no visible space in the
                                // strip.
                                items(state.pickedList) { pick ->
                                    if (pick is UserPickerItem) {
                                        SelectedUserItem(item = pick, event = event)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        )
    }
    // Composed after the Column and outside the scaffold, and driven only by state.showLoading.
    CircleProgressDialog(state.showLoading)
}

/**
 * Wraps a Search-type PickerColumn in a Box that carries the caller's modifier. canInvite is fixed
 * to false, and EmptyView handles only the recommend and external types, so an empty search result
 * draws nothing.
 */
@Composable
fun SearchResultScreen(
    modifier: Modifier,
    foregroundSpaceId: Long,
    state: PickerViewModel.PickerState,
    event: CreateConvoPickerEvent,
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        PickerColumn(
            foregroundSpaceId = foregroundSpaceId,
            modifier = Modifier.fillMaxSize(),
            type = ResultType.Search,
            state = state,
            event = event,
            canInvite = false,
        )
    }
}

/**
 * Emits one TabItem per entry of ResultType.tabType, in that order. A tab is selected when
 * pagerState.currentPage equals its index, and tapping it jumps the pager to that index.
 */
@Composable
fun TabItems(
    pagerState: PagerState,
    pickerState: PickerViewModel.PickerState,
) {
    // The scope is tied to this composable, so a page jump still pending is cancelled if the tab
    // row leaves composition.
    val coroutineScope = rememberCoroutineScope()
    // Any type other than RecommendMember and ExternalMember gets an empty title.
    ResultType.tabType.forEachIndexed { index, type ->
        val title = when (type) {
            // The recommend tab's label is a resource id read from state.recommendTitle instead of
            // a fixed string resource.
            ResultType.RecommendMember -> stringResource(id = pickerState.recommendTitle)
            ResultType.ExternalMember -> stringResource(id = R.string.external_member)
            else -> ""
        }
        TabItem(title = title,
            selected = pagerState.currentPage == index,
            onClick = {
                coroutineScope.launch {
                    // ScrollToPage moves straight to the page without an animated scroll.
                    pagerState.scrollToPage(index)
                }
            }
        )
    }

}

/**
 * A Surface in the primary colour with 8dp padding. Selectable adds selection semantics and routes
 * taps to onClick, and TabItemContent draws the title according to selected.
 */
@Composable
fun TabItem(
    title: String,
    selected: Boolean,
    onClick: () -> Unit
) {
    Surface(color = colorResource(id = R.color.primary),
        modifier = Modifier
            .selectable(selected, onClick = onClick)
            .padding(8.dp)
    ) {
        TabItemContent(selected, title)
    }
}

/**
 * Collects the paging flow that matches type and shows it as a LazyColumn of picker rows, or shows
 * EmptyView when there are no items. The LazyListState is remembered per PickerColumn, so each
 * pager page and the search list keep their own scroll position.
 */
@Composable
fun PickerColumn(
    foregroundSpaceId: Long,
    modifier: Modifier,
    type: ResultType,
    state: PickerViewModel.PickerState,
    event: CreateConvoPickerEvent,
    canInvite: Boolean,
) {
    val listState = rememberLazyListState()
    // The when has no else branch, so ResultType must have exactly these three cases; each case
    // collects a different flow from the state.
    val items = when (type) {
        ResultType.RecommendMember -> {
            state.recommendList.collectAsLazyPagingItems()
        }
        ResultType.ExternalMember -> {
            state.friendList.collectAsLazyPagingItems()
        }
        ResultType.Search -> {
            state.searchList.collectAsLazyPagingItems()
        }
    }
    // ItemCount is also 0 while the first page is still loading, so EmptyView shows until data
    // arrives, and again whenever a load yields no items.
    if (items.itemCount > 0) {
        LazyColumn(
            modifier = modifier,
            state = listState,
            contentPadding = PaddingValues(top = 8.dp, bottom = 8.dp)
        ) {
            pickerListItems(
                items = items,
                pickerState = state,
                event = event,
                spaceId = foregroundSpaceId,
            )
        }
    } else {
        // The caller's modifier goes to EmptyView, so the empty state fills the same space the
        // list would.
        EmptyView(modifier = modifier, type = type, state = state, event = event, canInvite = canInvite)
    }
}

/**
 * One row per paged item: users and departments, each checked when picked (users also when they
 * were already in the conversation). Any other Pick type renders nothing.
 */
fun LazyListScope.pickerListItems(
    items: LazyPagingItems<Pick>,
    pickerState: PickerViewModel.PickerState,
    event: CreateConvoPickerEvent,
    spaceId: Long,
) {
    // Reading items[index] lets paging load further pages as rows come into view. It can return
    // null for an item that is not loaded yet, and a null matches no branch, giving an empty row.
    // A user counts as checked when pickedList has a pick whose id equals user.id, or when that id
    // is in immutableSelectedPicks. A department compares pick ids with item.id.
    this.items(items.itemCount) { index ->
        when (val item = items[index]) {
            is UserPickerItem -> UserItem(
                item,
                spaceId,
                event.isExternalUser(item.user),
                event,
                pickerState.pickedList.any { it.id == item.user.id } || pickerState.immutableSelectedPicks.contains(item.user.id)
            )
            is DepartmentPickerItem -> DepartmentItem(item, event, pickerState, pickerState.pickedList.any { it.id == item.id })
        }
    }
}

/**
 * A single-line controlled text field: it displays query and only reports each edit through
 * onQueryChange. The text therefore changes only once the caller feeds a new query back;
 * PickerScreen routes edits to event.search and reads state.query. The decoration wraps the inner
 * field in a full-width card with 4dp corners and no elevation.
 */
@Composable
fun SearchEditField(
    query: String,
    event: CreateConvoPickerEvent,
    onQueryChange: (String) -> Unit
) {
    Box(
        modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 15.dp),
        contentAlignment = Alignment.TopStart
    ) {
        BasicTextField(value = query,
            onValueChange = onQueryChange,
            modifier = Modifier
                .fillMaxWidth(),
            textStyle = TextStyle.Default.copy(
                color = colorResource(id = R.color.text_on_primary),
                fontSize = 16.sp
            ),
            singleLine = true,
            cursorBrush = SolidColor(value = colorResource(R.color.accent)),
            decorationBox = { innerTextField ->
                Column(
                    horizontalAlignment = Alignment.Start,
                    verticalArrangement = Arrangement.Top,
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Card(
                        shape = RoundedCornerShape(4.dp),
                        modifier = Modifier.fillMaxWidth(),
                        colors = CardDefaults.cardColors().copy(containerColor = colorResource(id = R.color.bg_search_view)),
                        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
                    ) {
                        // SearchEditFieldContent is called with the query, the event and the inner
                        // text field, and the value it returns is then invoked with the Card's
                        // column scope.
                        SearchEditFieldContent(query = query,
                            event = event,
                            innerTextField = innerTextField)(this)
                    }
                }
            }
        )
    }
}

/**
 * Draws the empty state for the two tab types only. RecommendMember shows an image, a message and
 * an invite button that calls event.inviteMember, but only when canInvite is true. ExternalMember
 * chooses its image and message from state.externalActivated. Search, or RecommendMember without
 * canInvite, draws nothing.
 */
@Composable
internal fun EmptyView(
    modifier: Modifier,
    type: ResultType,
    state: PickerViewModel.PickerState,
    event: CreateConvoPickerEvent,
    canInvite: Boolean,
) {
    if (type == ResultType.RecommendMember && canInvite) {
        Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(horizontal = 40.dp)
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_empty),
                    contentDescription = null
                )
                Text(
                    text = stringResource(id = R.string.recommend_list_empty_msg),
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center,
                    color = colorResource(id = R.color.text_sub)
                )
            }

        }
        // The button is emitted as a sibling after the Box rather than inside it, so where it
        // lands depends on the layout EmptyView is called from.
        DefaultButton(
            modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 24.dp),
            onClick = { event.inviteMember() },
            text = stringResource(id = R.string.do_invite_member),
            enabled = true
        )

    } else if (type == ResultType.ExternalMember) {
        Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
            Column(verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight()
                    .padding(horizontal = 40.dp)) {
                // When externalActivated is false, the message is the permission-off text, shown
                // with a larger 130dp image and capped at 260dp wide.
                if (state.externalActivated) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_empty),
                        contentDescription = null
                    )
                    Text(
                        text = stringResource(id = R.string.external_permission_on_empty_msg),
                        fontSize = 14.sp,
                        textAlign = TextAlign.Center,
                        color = colorResource(id = R.color.text_sub)
                    )
                } else {
                    Image(
                        painter = painterResource(id = R.drawable.ic_empty2),
                        contentDescription = null,
                        modifier = Modifier.size(130.dp)
                    )
                    Text(
                        text = stringResource(id = R.string.external_permission_off_empty_msg),
                        fontSize = 14.sp,
                        textAlign = TextAlign.Center,
                        color = colorResource(id = R.color.text_sub),
                        modifier = Modifier.widthIn(max = 260.dp)
                    )
                }
            }
        }
    }
}

/**
 * One 72dp wide cell in the picked-user strip. Tapping anywhere in the cell calls event.togglePick
 * with the item. The cancel icon is only drawn over the top-end corner of the profile and has no
 * click handler of its own, and the name is cut to one line with an ellipsis.
 */
@Composable
fun SelectedUserItem(
    item: UserPickerItem,
    event: CreateConvoPickerEvent,
) {
    Column(
        modifier = Modifier
            .width(72.dp)
            .clickable { event.togglePick(item) }
    ) {
        Box {
            // A 42dp profile with 15dp padding on each side adds up to 42 + 15 + 15 = 72dp, the
            // exact width of the cell.
            UserProfile(
                Modifier.padding(start = 15.dp, top = 16.dp, end = 15.dp),
                42.dp,
                item.user
            )
            Image(
                painter = painterResource(id = R.drawable.ic_cancel_circle),
                contentDescription = null,
                modifier = Modifier
                    .padding(top = 12.dp, end = 12.dp)
                    .size(18.dp)
                    .align(Alignment.TopEnd)
            )
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center
        ) {
            Text(
                text = item.user.displayName,
                modifier = Modifier.padding(start = 4.dp, top = 3.dp, end = 4.dp, bottom = 13.dp),
                color = colorResource(id = R.color.black_sub),
                fontSize = 12.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}

/**
 * One user row. It shows the profile with optional dimming and a work-status badge, the name with
 * an optional space badge, the job and an extra-department count. On the right is either an
 * inoperative label or a checkbox. The checked value comes from the caller; this composable only
 * reports taps through event.togglePick.
 */
@Composable
fun UserItem(
    item: UserPickerItem,
    foregroundSpaceId: Long,
    showSpaceBadge: Boolean,
    event: CreateConvoPickerEvent,
    checked: Boolean,
) {
    val user = item.user
    // Both item.isEnable and the ACTIVATED status are required. Any other status draws the row at
    // half alpha and leaves both the row and its checkbox without effect.
    val enabled = item.isEnable && user.status == UserStatusType.ACTIVATED
    var modifier = Modifier
        .fillMaxWidth()
        .alpha(if (!enabled) 0.5f else 1f)
    if (enabled) {
        modifier = modifier.clickable { event.togglePick(item) }
    }
    Box(modifier = modifier.padding(start = 16.dp, top = 9.dp, end = 16.dp, bottom = 9.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Box {
                UserProfile(Modifier.padding(end = 12.dp), 42.dp, user)
                val badgeType = item.customWorkStatusBadgeType
                // dim the profile of users on vacation or of inoperative non-bot users
                if (badgeType == CustomWorkStatusBadgeType.VACATION_TYPE || user.isInoperative() && !user.isBot) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_profile_asset_dim),
                        contentDescription = null,
                        modifier = Modifier.size(42.dp)
                    )
                }
                // The badge sits 28dp from the left and 25dp from the top of the 42dp profile box,
                // over its lower right area. The badge type's icon() result is used as the
                // drawable id.
                if (badgeType != null) {
                    Image(
                        painter = painterResource(id = badgeType.icon()),
                        contentDescription = null,
                        modifier = Modifier
                            .align(Alignment.BottomStart)
                            .padding(start = 28.dp, top = 25.dp)
                            .size(dimensionResource(id = R.dimen.profile_badge_image_size))
                    )
                }
            }
            Column(modifier = Modifier.weight(1f)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Users whose spaceId differs from the foreground space get a badge.
                    // showSpaceBadge, which comes from event.isExternalUser, picks which of the
                    // two badge drawables is used.
                    if (user.spaceId != foregroundSpaceId) {
                        Image(
                            painter = painterResource(
                                id = if (showSpaceBadge) R.drawable.ic_badge_space_user else R.drawable.ic_badge_group_user
                            ),
                            contentDescription = null,
                            modifier = Modifier.padding(end = 5.dp)
                        )
                    }
                    Text(
                        text = user.displayName,
                        color = colorResource(id = R.color.text_on_primary),
                        fontSize = 15.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
                Row {
                    val displayJob = item.displayJob
                    // When displayJob is empty the job text is left out, so any extra-department
                    // label starts the line.
                    if (displayJob.isNotEmpty()) {
                        Text(
                            text = displayJob,
                            modifier = Modifier.padding(top = 1.dp),
                            color = colorResource(id = R.color.text_sub),
                            fontSize = 12.sp,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                    }
                    // number of departments beyond the first one
                    val extraDepartmentCount = (user.departmentCount ?: 0) - 1
                    // A departmentCount of 3 gives "+2". A count of 1 gives 0 and null gives -1,
                    // and the check below hides the label in both cases.
                    val extraDepartmentText = "+$extraDepartmentCount"
                    if (extraDepartmentCount > 0) {
                        Text(
                            text = extraDepartmentText,
                            modifier = Modifier
                                .padding(start = 5.dp)
                                .background(
                                    colorResource(id = R.color.btn_grey),
                                    RoundedCornerShape(8.dp)
                                )
                                .padding(horizontal = 6.dp, vertical = 1.dp),
                            color = colorResource(id = R.color.alphaL3),
                            fontSize = 11.sp
                        )
                    }
                }
            }
            Box(contentAlignment = Alignment.CenterEnd) {
                // An inoperative user gets a text label in place of the checkbox. The row's own
                // clickable still depends only on enabled.
                if (user.isInoperative()) {
                    Text(
                        text = stringResource(id = R.string.inoperative_status),
                        modifier = Modifier.padding(end = 16.dp),
                        color = colorResource(id = R.color.text_sub),
                        fontSize = 12.sp
                    )
                } else {
                    // The callback repeats the enabled check because the row's clickable exists
                    // only when enabled and does not cover this callback.
                    KWCheckBox(
                        isChecked = checked,
                        onCheckedChanged = { if (enabled) event.togglePick(item) }
                    )
                }
            }
        }
    }
}

/**
 * One department row: a group icon on state.spaceColor, the name with its member count, and a
 * checkbox. A row can be toggled only when it has members and is not a single-member department
 * without a known member id list. For example, userCount 5 is clickable, while userCount 1 is
 * clickable only when userIdsInDept is not null.
 */
@Composable
fun DepartmentItem(
    item: DepartmentPickerItem,
    event: CreateConvoPickerEvent,
    state: PickerViewModel.PickerState,
    checked: Boolean,
) {
    val department = item.department
    val hasMembers = (department.userCount ?: 0) > 0
    // A null userCount counts as 0, so the row is dimmed and not clickable. isSingleMember needs
    // userCount == 1, which also makes hasMembers true. A single-member department with null
    // userIdsInDept is therefore drawn at half alpha and does not react to clicks on the row.
    val isSingleMember = department.userCount == 1 && item.userIdsInDept == null
    var modifier = Modifier
        .fillMaxWidth()
        .alpha(if (!hasMembers || isSingleMember) 0.5f else 1f)
    if (hasMembers && !isSingleMember) {
        modifier = modifier.clickable { event.togglePick(item) }
    }
    Box(modifier = modifier.padding(start = 16.dp, top = 9.dp, end = 16.dp, bottom = 9.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The icon is clipped to SquircleShape before the background is drawn, so the space
            // colour fills the squircle, not a square.
            Image(
                painter = painterResource(id = R.drawable.ic_profile_group_w),
                contentDescription = null,
                modifier = Modifier
                    .size(42.dp)
                    .clip(SquircleShape)
                    .background(Color(state.spaceColor), RectangleShape)
            )
            Box(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 10.dp)
            ) {
                Row {
                    Text(
                        text = department.name,
                        color = colorResource(id = R.color.text_on_primary),
                        fontSize = 15.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    // A null userCount is shown as 0, the same value hasMembers is computed from.
                    Text(
                        text = (department.userCount ?: 0).toString(),
                        modifier = Modifier.padding(start = 3.dp),
                        color = colorResource(id = R.color.alphaL2),
                        fontSize = 16.sp,
                        maxLines = 1
                    )
                }
            }
            Box(contentAlignment = Alignment.CenterEnd) {
                // This uses the same condition as the row's clickable, so the checkbox and the row
                // agree on whether the department can be toggled.
                KWCheckBox(
                    isChecked = checked,
                    onCheckedChanged = { if (hasMembers && !isSingleMember) event.togglePick(item) }
                )
            }
        }
    }
}

/**
 * While show is true, composes a full-size Surface in the transparent colour resource with no
 * content inside it; while it is false, composes nothing.
 */
@Composable
fun CircleProgressDialog(show: Boolean) {
    if (show) {
        Surface(modifier = Modifier.fillMaxSize(), color = colorResource(id = R.color.transparent)) {
        }
    }
}
