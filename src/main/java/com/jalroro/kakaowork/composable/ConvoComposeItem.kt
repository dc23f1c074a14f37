package com.jalroro.kakaowork.composable

import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalContext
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
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.data.source.remote.model.MessagePreviewDto
import com.jalroro.kakaowork.data.source.remote.model.VoiceChatStatus
import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationType
import com.jalroro.kakaowork.data.source.remote.model.message.block.Block
import com.jalroro.kakaowork.data.source.remote.model.message.block.toKakaoTalkJson
import com.jalroro.kakaowork.data.source.remote.model.user.CustomWorkStatusBadgeType
import com.jalroro.kakaowork.data.source.remote.model.user.User
import com.jalroro.kakaowork.internal.generatePreviewMessage
import com.jalroro.kakaowork.internal.getNormalTitle
import com.jalroro.kakaowork.internal.icon
import com.kakao.emoticon.model.EmoticonViewParam
import com.kakao.emoticon.ui.widget.EmoticonView
import kotlinx.coroutines.flow.Flow

/**
 * 대화방 목록 1행을 구성하는 컴포저블이다.
 *
 * @param conversation 목록 1행에 대응되는 대화방
 * @param onClickItem 행이 클릭되었을 때 실행할 함수
 * @param onLongClickItem 행이 길게 클릭되었을 때 실행할 함수
 * @param spaceColor 대화방 프로필에 사용할 색상
 * @param voiceChatStatus voice chat operation status
 * @param model 1:1 대화 상대와 근무 상태 배지 정보
 */
@Composable
fun ConvoComposeItem(
    conversation: Conversation,
    onClickItem: () -> Unit,
    onLongClickItem: (Conversation) -> Unit = {},
    spaceColor: Int,
    voiceChatStatus: VoiceChatStatus?,
    model: Flow<Pair<User?, CustomWorkStatusBadgeType?>>?
) {
    // Only an OPEN status shows the voice chat icon; a null or any other status maps to false.
    ConvoComposeItem(
        conversation = conversation,
        onClickItem = onClickItem,
        onLongClickItem = onLongClickItem,
        spaceColor = spaceColor,
        model = model,
        voiceChatOperating = voiceChatStatus == VoiceChatStatus.OPEN
    )
}

@Composable
private fun ProfileWithBadge(
    modifier: Modifier = Modifier,
    isPinned: Boolean = false,
    badgeType: CustomWorkStatusBadgeType? = null,
    profileContainerContentPadding: PaddingValues = PaddingValues(3.dp),
    profile: @Composable BoxScope.() -> Unit,
) {

    // Children are drawn in order, so the pin and badge sit above the profile. The 3dp inner
    // padding lets them overlap the profile's edge without being clipped by the outer box.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {

        Box(
            modifier = Modifier.padding(paddingValues = profileContainerContentPadding),
            contentAlignment = Alignment.TopStart
        ) {
            profile.invoke(this)
        }

        if (isPinned) {
            Image(
                modifier = Modifier.align(Alignment.TopStart),
                painter = painterResource(R.drawable.ic_thumbnail_states_pinned),
                contentDescription = null
            )
        }

        if (badgeType != null) {
            val resource: Int = badgeType.icon()
            Image(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .size(18.dp),
                painter = painterResource(resource),
                contentDescription = null
            )
        }
    }
}

/**
 * 대화방 프로필 이미지 영역이다.
 * 1:1 대화방이면서 아바타 이미지가 없는 경우 대화 상대의 프로필을 보여준다.
 */
@Composable
private fun ProfileLayer(
    convoId: Long,
    convoType: ConversationType,
    isGroup: Boolean,
    isPinned: Boolean,
    avatarUrl: String?,
    displayName: String?,
    name: String?,
    spaceColor: Int,
    model: Flow<Pair<User?, CustomWorkStatusBadgeType?>>?,
    isAppBadge: Boolean
) {
    val profileSize = dimensionResource(id = R.dimen.convo_profile_image_size)
    // With no flow, a remembered (null, null) pair is used so the destructuring below works either
    // way. With a flow, the first frame also sees (null, null) until the first value arrives, so
    // the row first draws the placeholder profile.
    val profile: State<Pair<User?, CustomWorkStatusBadgeType?>> =
        model?.collectAsStateWithLifecycle(initialValue = Pair(null, null))
            ?: remember { mutableStateOf<Pair<User?, CustomWorkStatusBadgeType?>>(Pair(null, null)) }
    val (user, customWorkStatusBadgeType) = profile.value

    // The chat partner's profile is used only for a non-group room with a null or empty avatar
    // URL; every other room draws the conversation profile and never shows a work status badge.
    if (!isGroup && avatarUrl.isNullOrEmpty()) {
        if (user != null) {
            ProfileWithBadge(
                modifier = Modifier,
                isPinned = isPinned,
                badgeType = customWorkStatusBadgeType,
                profile = {
                    UserProfile(
                        size = profileSize,
                        user = user
                    )
                    if (isAppBadge.not()) {
                        // Box draws later children on top, so the dim and the alarm-off icon must
                        // come after the profile to cover it. This overlay replaces the small
                        // alarm-off icon that ConvoStateLayer shows only when the app badge is on.
                        Image(
                            modifier = Modifier.matchParentSize(),
                            painter = painterResource(R.drawable.ic_profile_alarm_asset_dim),
                            contentDescription = null
                        )
                        Image(
                            modifier = Modifier
                                .size(20.dp)
                                .align(Alignment.Center),
                            painter = painterResource(R.drawable.ic_chat_profile_alarm_off),
                            contentDescription = null
                        )
                    } else {
                        when {
                            // && binds tighter than ||, so a vacation badge always dims, while an
                            // inoperative user dims only if it is not a bot. This dim applies only
                            // while the app badge is on, since the other branch already draws its
                            // own dim.
                            customWorkStatusBadgeType == CustomWorkStatusBadgeType.VACATION_TYPE || user.isInoperative() && user.isBot.not() -> {
                                Image(
                                    modifier = Modifier.matchParentSize(),
                                    painter = painterResource(R.drawable.ic_profile_asset_dim),
                                    contentDescription = null
                                )
                            }

                            else -> {}
                        }
                    }
                }
            )
        } else {
            // The user is null here until the flow emits one, or when it has none; a placeholder
            // profile is shown with no work status badge and no dim.
            ProfileWithBadge(
                modifier = Modifier,
                isPinned = isPinned,
                profile = {
                    UserProfile(
                        size = profileSize,
                        user = null
                    )
                }
            )
        }
    } else {
        // This branch never gets a badge type, so no work status badge or vacation dim appears on
        // group or avatar rooms.
        ProfileWithBadge(
            modifier = Modifier,
            isPinned = isPinned,
            profile = {
                ConversationProfile(
                    size = profileSize,
                    seed = convoId,
                    conversationType = convoType,
                    name = name,
                    conversationDisplayName = displayName.orEmpty(),
                    imageUrl = avatarUrl,
                    colorArgb = spaceColor
                )
                if (isAppBadge.not()) {
                    Image(
                        modifier = Modifier.matchParentSize(),
                        painter = painterResource(R.drawable.ic_profile_alarm_asset_dim),
                        contentDescription = null
                    )
                    Image(
                        modifier = Modifier
                            .size(20.dp)
                            .align(Alignment.Center),
                        painter = painterResource(R.drawable.ic_chat_profile_alarm_off),
                        contentDescription = null
                    )
                }
            }
        )
    }
}

@Composable
private fun ConversationTitleLayer(
    voiceChatOperating: Boolean,
    conversationType: ConversationType,
    conversationName: String,
    showNotification: Boolean,
    membersCount: Int,
    isLocked: Boolean,
    isAppBadge: Boolean
) {
    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (voiceChatOperating) {
            VoiceChatIcon()
            Spacer(modifier = Modifier.width(4.dp))
        }
        LabelLayer(conversationType = conversationType)

        // fill = false lets the title shrink and ellipsize when space runs out, so the state icons
        // after it stay visible, without stretching the title and pushing those icons to the far
        // end.
        ConversationTitleText(
            modifier = Modifier.weight(1f, fill = false),
            text = conversationName
        )

        ConvoStateLayer(
            modifier = Modifier
                .padding(start = 3.dp),
            type = conversationType,
            showNotification = showNotification,
            membersCount = membersCount,
            isLocked = isLocked,
            isAppBadge = isAppBadge
        )
    }
}

@Composable
private fun ConversationTitleText(
    modifier: Modifier,
    text: String
) {
    Text(
        modifier = modifier,
        text = text,
        style = TextStyle(color = colorResource(id = R.color.text_on_primary), fontSize = 15.sp),
        maxLines = 1,
        overflow = TextOverflow.Ellipsis
    )
}

/**
 * 대화방 참여자 수, 알림 꺼짐 표시, 잠금 표시가 있는 레이어
 *
 * @param modifier 이 레이어에 설정할 수식자
 * @param type 대화방 타입. 그룹 대화방인 경우에만 참여자 수를 보여준다.
 * @param showNotification 대화방의 알림 허용 여부
 * @param membersCount 대화방 참여자 수
 * @param isLocked true 인 경우 잠금 표시를 보여준다.
 * */
@Composable
fun ConvoStateLayer(
    modifier: Modifier,
    type: ConversationType,
    showNotification: Boolean,
    membersCount: Int,
    isLocked: Boolean,
    isAppBadge: Boolean
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {

        // 그룹 대화방인 경우 참여자 수를 노출한다.
        val showCount =
            type.isGroup && membersCount > 1
        Text(
            text = if (showCount) membersCount.toString() else "",
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            style = TextStyle(
                color = colorResource(R.color.alphaL2),
                fontSize = 16.sp
            )
        )

        // 대화방 메시지 알림 꺼짐 표시를 추가한다.
        if (showNotification.not() && isAppBadge) {
            Image(
                modifier = Modifier
                    .padding(start = 3.dp)
                    .size(16.dp),
                painter = painterResource(R.drawable.ic_chat_list_alarm_off),
                contentDescription = null
            )
        }

        if (isLocked) {
            Image(
                modifier = Modifier
                    .padding(start = 3.dp)
                    .size(16.dp),
                painter = painterResource(R.drawable.ic_chat_list_locked),
                contentDescription = null
            )
        }
    }
}

/**
 * 대화방 타이틀 아래에 메시지 미리보기가 들어있는 영역이다.
 *
 * @param modifier 최종적으로 이 메시지 미리보기가 들어있는 레이어에게 적용할 수식자
 * @param conversationType 대화방 타입
 * @param isSecret 보안 채널 여부
 * @param messagePreviewDto 대화방 메시지 미리보기
 * @param adminAdmissionRequired 관리자 입장 승인 전에 대기중인 상태
 */
@Composable
fun MessagePreviewLayer(
    modifier: Modifier,
    conversationType: ConversationType,
    isSecret: Boolean,
    messagePreviewDto: MessagePreviewDto?,
    adminAdmissionRequired: Boolean,
) {
    // 입장 승인 대기 문구와 마지막 메시지 미리보기 문구 둘 중 하나가 들어간다.
    val context = LocalContext.current
    // The admission notice takes priority over the last message; a null preview gives an empty
    // string.
    val messagePreviewMessageText = if (adminAdmissionRequired) {
        context.getString(R.string.waiting_org_group_conversation_for_admission_confirmation)
    } else {
        messagePreviewDto?.let {
            // Not the chat with oneself, so mention and emoticon prefixes are shown; a secret
            // room hides its preview.
            it.generatePreviewMessage(
                context = context,
                showPrefix = true,
                conversationType = conversationType,
                isPreviewHidden = isSecret,
            )
        } ?: ""
    }

    Row(
        modifier = modifier,
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
    ) {
        // 마지막 메시지가 이모티콘인 경우 썸네일을 노출한다.
        if (messagePreviewDto != null) {
            // The thumbnail is skipped for unknown types and secret rooms even when the block is
            // an emoticon, so their preview is text only.
            if (conversationType != ConversationType.UNKNOWN && isSecret.not() && messagePreviewDto.block is Block.Normal.Emoticon) {
                AndroidView(
                    factory = { context -> EmoticonView(context) },
                    modifier = Modifier
                        .size(34.dp)
                        .padding(end = 3.dp),
                ) { emoticonView ->
                    emoticonView.loadThumbnail(EmoticonViewParam.get((messagePreviewDto.block as Block.Normal.Emoticon).toKakaoTalkJson()), null)
                }
            }
        }
        // isEnabled is false only while the admission notice is shown. weight(1f) gives the text
        // whatever width the thumbnail leaves.
        AndroidView(
            factory = { context -> TextView(context) },
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .weight(1f),
            update = { previewTextView ->
                previewTextView.text = messagePreviewMessageText
                previewTextView.isEnabled = adminAdmissionRequired.not()
            }
        )
    }
}

/**
 * 대화방 타입에 따라 대화방 타이틀 왼쪽에 붙는 레이블을 보여준다.
 */
@Composable
private fun LabelLayer(
    conversationType: ConversationType,
) {
    Row(verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start) {
        // Types not listed here get no label.
        when (conversationType) {
            ConversationType.ME -> {
                TitleLabel(text = stringResource(R.string.convo_type_me))
            }
            ConversationType.ORG_GROUP -> {
                TitleLabel(text = stringResource(R.string.convo_type_org))
            }
            ConversationType.XDM, ConversationType.XGROUP -> {
                ImageLabel(imageRes = R.drawable.ic_badge_group_chat)
            }
            ConversationType.XXDM, ConversationType.XXGROUP -> {
                ImageLabel(imageRes = R.drawable.ic_badge_space_chat)
            }
            ConversationType.SGROUP -> {
                ImageLabel(imageRes = R.drawable.ic_badge_secret_chat)
            }
            ConversationType.SXGROUP -> {
                ImageLabel(imageRes = R.drawable.ic_badge_grid_secret_chat)
            }

            ConversationType.UNKNOWN -> {
                ImageLabel(imageRes = R.drawable.ic_badge_unknown)
            }
            else -> {}
        }
    }
}

@Composable
private fun ImageLabel(@DrawableRes imageRes: Int) {
    Image(
        modifier = Modifier
            .padding(end = 5.dp)
            .size(16.dp),
        painter = painterResource(imageRes),
        contentDescription = null
    )
}

@Composable
private fun LastUpdatedTimeLayer(
    updatedTime: String
) {
    Text(
        text = updatedTime,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
        style = TextStyle(color = colorResource(id = R.color.alphaL3), fontSize = 11.sp)
    )
}

/**
 * messageTitle is used only in the failure icon's content description.
 */
@Composable
fun BadgeLayer(
    modifier: Modifier,
    messageTitle: String,
    isAppBadge: Boolean,
    badgeCount: Int,
    hasFailMessage: Boolean,
    isAdminAdmissionRequired: Boolean,
    hasNewMessage: Boolean
) {
    // The badge is hidden by alpha, not removed, so its 22dp circle still takes space and the
    // failure icon drawn in the same spot lines up. A count of 0 or any failed message hides it.
    val badgeVisibility = badgeCount > 0 && !hasFailMessage

    // For example, 301 gives "300+", 300 gives "300" and 0 gives "".
    val badgeCountStr =
        if (badgeCount > 300)
            "300+"
        else
            if (badgeCount > 0)
                badgeCount.toString()
            else
                ""

    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        // The badge turns grey while waiting for admission or when the app badge is off.
        val badgeStatus = if (!isAdminAdmissionRequired && isAppBadge)
            R.color.accent
        else
            R.color.alarm_badge_off

        Row (
            modifier = Modifier
                .sizeIn(minWidth = 22.dp, minHeight = 22.dp)
                .alpha(if (badgeVisibility) 1f else 0f)
                .background(
                    colorResource(id = badgeStatus),
                    shape = CircleShape
                )
                .padding(horizontal = 6.5.dp, vertical = 3.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ){
            // The mention icon sits inside the badge, so it is seen only when the badge itself is
            // visible: count above 0 and no failed message.
            if (hasNewMessage)
            {
                Image(
                    modifier = Modifier
                        .padding(end = 2.dp),
                    painter = painterResource(R.drawable.ic_mention),
                    contentDescription = null,
                )
            }

            Text(
                modifier = Modifier
                    .padding(bottom = 1.dp),
                text = badgeCountStr,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                maxLines = 1,
                style = TextStyle(
                    color = colorResource(R.color.white),
                    fontSize = 11.5.dp.dpToSp()
                )
            )
        }

        // A failed message replaces the badge, which is invisible in this case, with an error icon
        // at the same top start spot.
        if (hasFailMessage) {
            Image(
                painter = painterResource(id = R.drawable.ic_chat_list_error),
                contentDescription = stringResource(R.string.alert_message_forward_fail, messageTitle)
            )
        }
    }
}

@Composable
private fun VoiceChatIcon() {
    // The composition is null until the raw resource loads, and nothing is drawn until then. After
    // that the animation loops for as long as the icon is shown.
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.talking))
    LottieAnimation(
        composition = composition,
        modifier = Modifier.size(14.dp),
        iterations = LottieConstants.IterateForever
    )
}

/**
 * 대화방 목록 1행을 구성하는 컴포저블이다.
 *
 * @param conversation 목록 1행에 대응되는 대화방
 * @param onClickItem 행이 클릭되었을 때 실행할 함수
 * @param onLongClickItem 행이 길게 클릭되었을 때 실행할 함수
 * @param spaceColor 대화방 프로필에 사용할 색상
 * @param model 1:1 대화 상대와 근무 상태 배지 정보
 * @param voiceChatOperating true 인 경우 대화방 타이틀 왼쪽에 음성 대화 아이콘을 보여준다.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ConvoComposeItem(
    conversation: Conversation,
    onClickItem: () -> Unit,
    onLongClickItem: (Conversation) -> Unit = {},
    spaceColor: Int,
    model: Flow<Pair<User?, CustomWorkStatusBadgeType?>>?,
    voiceChatOperating: Boolean
) {
    // This flag stands for waiting for admin admission. While it is true, the preview shows the
    // notice, the time is blank and the badge is grey.
    val conversationInitialized =
        conversation.initialized() && !conversation.authenticated

    // Missing ids count as 0. For example, a mention at 120 with last seen 100 gives true, and so
    // does a reply id above the seen id. The result drives the mention icon in the badge.
    val isUnread = (conversation.lastMentionMessageId ?: 0L) > (conversation.lastSeenMessageId ?: 0L) ||
            (conversation.lastReplyMessageId ?: 0L) > (conversation.lastSeenMessageId ?: 0L)

    val messagePreviewDto: MessagePreviewDto? = conversation.messagePreview

    // Remembered so the ripple's press state survives recomposition of the row.
    val interactionSource = remember { MutableInteractionSource() }
    val indication = rememberDefaultRipple()

    Box(
        modifier = Modifier
            .fillMaxWidth(1f)
            .heightIn(min = dimensionResource(R.dimen.convo_list_item_height))
            .combinedClickable(
                interactionSource = interactionSource,
                indication = indication,
                onLongClick = { onLongClickItem(conversation) },
                onClick = onClickItem
            )
            .padding(start = 13.dp, top = 10.dp, end = 16.dp, bottom = 10.dp),
        contentAlignment = Alignment.CenterStart
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            ProfileLayer(
                convoId = conversation.id,
                convoType = conversation.type,
                isGroup = conversation.isGroup,
                isPinned = conversation.isPin,
                avatarUrl = conversation.avatarUrl,
                displayName = conversation.displayName,
                name = conversation.name,
                spaceColor = spaceColor,
                model = model,
                isAppBadge = conversation.isAppBadge
            )

            Spacer(modifier = Modifier.width(9.dp))

            // The middle column takes all width left over, so the time and badge column keeps its
            // natural size.
            Column(
                modifier = Modifier.weight(1f), verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                ConversationTitleLayer(
                    voiceChatOperating = voiceChatOperating,
                    conversationType = conversation.type,
                    conversationName = conversation.getNormalTitle(LocalContext.current).orEmpty(),
                    showNotification = conversation.allowPush,
                    membersCount = conversation.usersCount,
                    isLocked = conversation.isLock,
                    isAppBadge = conversation.isAppBadge
                )

                MessagePreviewLayer(
                    modifier = Modifier
                        .padding(top = 1.dp),
                    conversationType = conversation.type,
                    isSecret = conversation.isSecret,
                    messagePreviewDto = messagePreviewDto,
                    adminAdmissionRequired = conversationInitialized
                )
            }

            // This keeps at least 16dp between the preview text and the time and badge column.
            Spacer(modifier = Modifier.widthIn(min = 16.dp))

            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.End
            ) {
                // The time is blanked while waiting for admission.
                LastUpdatedTimeLayer(
                    updatedTime = if (conversationInitialized.not()) conversation.formattedLastUpdatedTime(LocalContext.current) else ""
                )

                BadgeLayer(
                    modifier = Modifier.padding(top = 7.dp),
                    messageTitle = conversation.getNormalTitle(LocalContext.current).orEmpty(),
                    isAppBadge = conversation.isAppBadge,
                    badgeCount = conversation.badgeCount,
                    hasFailMessage = conversation.hasFailMessage ?: false,
                    isAdminAdmissionRequired = conversationInitialized,
                    hasNewMessage = isUnread
                )
            }
        }
    }
}
