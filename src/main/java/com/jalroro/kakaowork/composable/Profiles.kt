/*
 * Builds square profile images for conversations and users, clipped to a squircle with a thin
 * border. ConversationProfile and UserProfile each choose a Painter: a Coil remote painter when a
 * non-blank URL exists, otherwise a locally built default. Both pass it to DrawProfile, which
 * applies size, clip, border and optional background.
 */
package com.jalroro.kakaowork.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Scale
import coil.transition.Transition
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationType
import com.jalroro.kakaowork.data.source.remote.model.user.User
import com.jalroro.kakaowork.data.source.remote.model.user.UserStatusType
import com.jalroro.kakaowork.extension.defaultProfileDrawable
import com.jalroro.kakaowork.extension.randomGroupConvoColor
import com.jalroro.kakaowork.ui.user.getThumbnailUrl
import com.jalroro.kakaowork.widget.drawable.InitialDrawable

@Composable
fun ConversationProfile(
    modifier: Modifier = Modifier,
    size: Dp,
    seed: Long,
    conversationType: ConversationType,
    name: String?,
    conversationDisplayName: String,
    imageUrl: String?,
    colorArgb: Int
) {
    val context = LocalContext.current
    // Pixel size of the default bitmap, so it matches the drawn square at the current density.
    val imageSize = size.toPx().toInt()

    // Keyed on type, name, seed and size, so the bitmap is rebuilt when any of them changes.
    val defaultPainter = remember(context, conversationType, name, conversationDisplayName, seed, imageSize) {
        // Org groups always use a fixed drawable resource; a missing resource throws instead of
        // drawing nothing.
        val drawable = if (conversationType == ConversationType.ORG_GROUP) {
            ContextCompat.getDrawable(context, R.drawable.ic_profile_01_list_all_chat)
                ?: throw IllegalStateException("Can't load default drawable for org group")
        } else {
            // A null name uses a fixed letter, an empty name falls back to the display name, and
            // any other name is used as is.
            val character = when {
                name == null -> "G"
                name.isEmpty() -> conversationDisplayName
                else -> name
            }

            // The same seed always yields the same color, so one conversation keeps its color
            // across recompositions.
            InitialDrawable(character, context.randomGroupConvoColor(seed))
        }

        // Rasterized once to an imageSize square bitmap, so drawing does not redo the drawable
        // work on each frame.
        BitmapPainter(drawable.toBitmap(width = imageSize, height = imageSize).asImageBitmap())
    }

    val painter: Painter = when {
        // The default bitmap is not given to Coil as a placeholder, so it shows only when the URL
        // is null or blank.
        !imageUrl.isNullOrBlank() -> rememberAsyncImagePainter(
            model = ImageRequest.Builder(context)
                .data(imageUrl)
                .transitionFactory(Transition.Factory.NONE)
                .build()
        )
        else -> defaultPainter
    }

    DrawProfile(
        modifier = modifier,
        size = size,
        painter = painter,
        background = colorArgb.takeIf { conversationType == ConversationType.ORG_GROUP }?.let { Color(it) }
    )
}

/**
 * @param[size] Square size of the profile image
 * @param[background] Background color of the profile image. This will be only visible
 *  where the transparent pixels of [painter] appear.
 */
@Composable
fun DrawProfile(
    modifier: Modifier,
    size: Dp,
    painter: Painter,
    background: Color? = null
) {
    val borderColor = colorResource(R.color.alphaL3)

    // A null background becomes transparent, so the modifier chain is the same shape in both
    // cases.
    val backgroundModifier = Modifier.background(
        color = background ?: colorResource(R.color.transparent),
        RectangleShape
    )

    // Clip comes before border and background, so both stay inside the squircle, and the border
    // draws over the background and image.
    val profileModifier = modifier
        .size(size)
        .clip(SquircleShape)
        .border(width = 0.5f.dp, color = borderColor, shape = SquircleShape)
        .then(backgroundModifier)

    Image(
        modifier = profileModifier,
        painter = painter,
        contentDescription = "",
        contentScale = ContentScale.Crop
    )
}

@Composable
fun UserProfile(modifier: Modifier = Modifier, size: Dp, user: User?) {
    val thumbnailUrl = user?.getThumbnailUrl(0, 0)

    val imagePainter: Painter = when {
        // With no user, the placeholder is seeded with 0L, so every missing user shows the same
        // default image.
        user == null -> {
            val placeholder = defaultProfileDrawable(0L)
            painterResource(placeholder)
        }
        !thumbnailUrl.isNullOrBlank() -> {
            // The user's id seeds the placeholder, which is also used on error, so a failed load
            // looks like the no-URL case.
            val placeholder = defaultProfileDrawable(user.id)

            rememberAsyncImagePainter(
                model = ImageRequest.Builder(context = LocalContext.current)
                    .data(thumbnailUrl)
                    .error(placeholder)
                    .placeholder(placeholder)
                    .scale(Scale.FILL)
                    .transitionFactory(Transition.Factory.NONE)
                    .build()
            )
        }
        else -> painterResource(defaultProfileDrawable(user.id, user.status == UserStatusType.DEACTIVATED))
    }

    DrawProfile(modifier = modifier, size = size, painter = imagePainter)
}
