/*
 * Draws a user's profile row for workboard posts and comments: a squircle avatar, a bold name with
 * an optional group badge, and an optional one-line description followed by a modified label.
 * CommentProfileItem and PostProfileItem only choose the sizes and build the click handler. Both
 * then delegate to ProfileItem. ProfileItem draws the avatar through the dto overload of
 * ProfileImage, which forwards to the id-and-URL overload. The badge flag lives in remembered
 * state and is recomputed by a LaunchedEffect keyed on the user id. One click handler, when
 * present, is shared by the avatar and the name.
 */
package com.jalroro.kakaowork.ui.main.workboard.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Scale
import coil.transition.Transition
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.composable.LocalAccountId
import com.jalroro.kakaowork.composable.LocalPageView
import com.jalroro.kakaowork.composable.SquircleShape
import com.jalroro.kakaowork.data.source.remote.model.workboard.PostUserDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.getName
import com.jalroro.kakaowork.extension.defaultProfileDrawable

@Composable
fun CommentProfileItem(
    dto: PostUserDto?,
    description: String,
    isModified: Boolean,
    onClickUser: ((Long) -> Unit)? = null
) {
    // A click handler is built only when both a callback and a user exist. A null dto leaves the
    // avatar and name non-clickable, because there would be no id to pass.
    ProfileItem(
        dto = dto,
        modifier = Modifier
            .sizeIn(minHeight = 40.dp),
        description = description,
        isModified = isModified,
        size = 32.dp,
        onClick = if (onClickUser != null && dto != null) {
            { onClickUser(dto.id) }
        } else null
    )
}

@Composable
fun PostProfileItem(
    dto: PostUserDto?,
    description: String,
    isModified: Boolean,
    onClickUser: ((Long) -> Unit)? = null
) {
    // Composition locals are read here rather than inside the click lambda, because that lambda is
    // not composable. isMe therefore holds the value from the latest composition.
    val pageView = LocalPageView.current
    val isMe = LocalAccountId.current == dto?.id
    ProfileItem(
        dto = dto,
        modifier = Modifier
            .sizeIn(minHeight = 58.dp),
        description = description,
        isModified = isModified,
        size = 42.dp,
        onClick = if (onClickUser != null && dto != null) {
            {
                // The map has entries for both true and false, so the `!!` lookup never fails.
                // member_type is "나" when the viewer's own account matches the user, and "멤버"
                // otherwise. The event is logged before the callback runs.
                Analytics.event(
                    pageView,
                    "프로필 클릭",
                    null,
                    mapOf("member_type" to mapOf(
                        true to "나",
                        false to "멤버"
                    )[isMe]!!))
                onClickUser(dto.id)
            }
        } else null
    )
}


@Composable
fun ProfileImage(userId: Long, imageUrl: String?, size: Dp, onClick: (() -> Unit)? = null) {
    // With a URL, Coil loads the image asynchronously and falls back to the per-user default
    // drawable on error. With no URL, that same default is painted directly.
    // Transition.Factory.NONE shows the result without a crossfade.
    val painter = if (imageUrl != null) {
        rememberAsyncImagePainter(
            model = ImageRequest.Builder(LocalContext.current)
                .data(imageUrl)
                .scale(scale = Scale.FILL)
                .error(defaultProfileDrawable(userId))
                .transitionFactory(Transition.Factory.NONE)
                .build(),
        )
    } else {
        painterResource(id = defaultProfileDrawable(userId))
    }

    // The Surface clips the image to the squircle shape and draws a 1dp black border at 20%
    // opacity around it.
    Surface(
        shape = SquircleShape,
        border = BorderStroke(width = 1.dp, color = Color.Black.copy(alpha = 0.2f))
    ) {
        Image(
            painter = painter,
            modifier = Modifier
                .size(size)
                .then(
                    if (onClick != null) {
                        // clickable is chained after size, so the touch area matches the image
                        // bounds. Without a handler, the plain Modifier adds no click or ripple.
                        Modifier.clickable(onClick = onClick)
                    } else Modifier
                ),
            contentDescription = null,
            contentScale = ContentScale.Crop
        )
    }
}

@Composable
fun ProfileImage(dto: PostUserDto?, size: Dp, onClick: (() -> Unit)? = null) {
    // A null dto becomes user id 0 with no URL. The default drawable is then chosen for id 0.
    ProfileImage(dto?.id ?: 0L, dto?.imageUrl, size, onClick)
}


@Composable
fun ProfileItem(
    dto: PostUserDto?,
    modifier: Modifier = Modifier,
    description: String? = null,
    isModified: Boolean,
    size: Dp = 42.dp,
    onClick: (() -> Unit)? = null
) {
    // getName is called on a possibly null dto, so it must accept a null receiver.
    val name = dto.getName()
    // The flag starts false, so the badge stays hidden until the effect below has run. It is
    // remembered across recompositions.
    var isGridUser by remember {
        mutableStateOf(false)
    }
    // Shows the group badge when the user is an external member
    LaunchedEffect(dto?.id) {
        // The effect is keyed on the id alone. A new dto object with the same id does not rerun
        // the check, but a change of id, including to or from null, does.
        isGridUser = if (dto == null) {
            false
        } else isExternalMember(dto)
    }

    Row(
        modifier = modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The same onClick is handed to both the avatar and the name text.
        ProfileImage(dto, size = size, onClick = onClick)
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                if (isGridUser) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_badge_group_user),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(start = 0.dp, top = 2.dp, end = 5.dp, bottom = 0.dp)
                    )
                }
                // softWrap false together with maxLines 1 and Ellipsis keeps a long name on one
                // line and cuts it with an ellipsis.
                Text(
                    modifier = if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier,
                    text = name,
                    color = colorResource(id = R.color.text_on_primary),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 20.sp,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 1
                )
            }
            // When description is null, neither the spacer nor the modified label appears, even if
            // isModified is true.
            description?.let {
                Spacer(Modifier.height(2.dp))
                Row(verticalAlignment = Alignment.Top) {
                    Text(
                        text = it,
                        color = colorResource(id = R.color.text_on_secondary),
                        fontSize = 13.sp,
                        lineHeight = 17.sp,
                        overflow = TextOverflow.Ellipsis,
                        softWrap = false,
                        maxLines = 1
                    )
                    // The modified label sits in the same row, right after the description,
                    // indented by 4dp.
                    if (isModified) {
                        Text(
                            text = stringResource(id = R.string.workboard_modified),
                            modifier = Modifier
                                .padding(start = 4.dp, top = 0.dp, end = 0.dp, bottom = 0.dp),
                            color = colorResource(id = R.color.text_on_tertiary),
                            fontSize = 13.sp,
                            lineHeight = 17.sp,
                            overflow = TextOverflow.Ellipsis,
                            softWrap = false,
                            maxLines = 1
                        )
                    }
                }
            }
        }
    }
}
