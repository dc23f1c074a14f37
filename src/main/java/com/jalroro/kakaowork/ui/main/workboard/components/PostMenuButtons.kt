/*
 * Renders a row of small bordered icon buttons for a workboard post: link, bookmark and more. Each
 * button appears only when its callback is non-null. Link and bookmark clicks log an analytics
 * event against the current page view, then pass the post to the callback. ToolButton gives every
 * button the same look: a 32dp clickable box inside a rounded, bordered surface.
 */
package com.jalroro.kakaowork.ui.main.workboard.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.composable.LocalPageView
import com.jalroro.kakaowork.data.source.remote.model.workboard.PostDto

/**
 * All callbacks default to null, so a caller that passes none gets an empty Row.
 */
@Composable
fun PostMenuButtons(
    post: PostDto,
    onLinkClick: ((post: PostDto) -> Unit)? = null,
    onBookmarkClick: ((post: PostDto) -> Unit)? = null,
    onMoreClick: ((post: PostDto) -> Unit)? = null
) {
    // Read once per composition and captured by the click lambdas, so each event is tagged with
    // the page view in effect when the row was composed.
    val pv = LocalPageView.current
    Row(
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.Top,
    ) {
        onLinkClick?.let {
            ToolButton(
                icon = painterResource(R.drawable.link),
                description = stringResource(R.string.links),
                onClick = {
                    Analytics.event(pv, "링크 복사 클릭", null)
                    onLinkClick(post)
                }
            )
        }
        // The icon follows post.isBookmarked at composition time. The "toggle" value logs the
        // state the click moves toward; for example, isBookmarked true logs "off". Nothing here
        // changes the flag, so the icon only changes once the caller supplies an updated post.
        onBookmarkClick?.let {
            ToolButton(
                icon = painterResource(if (post.isBookmarked) R.drawable.ic_bookmark_on else R.drawable.ic_bookmark_off),
                description = stringResource(R.string.bookmark),
                onClick = {
                    Analytics.event(
                        pv,
                        "북마크 클릭",
                        null,
                        mapOf("toggle" to if (post.isBookmarked) "off" else "on")
                    )
                    onBookmarkClick(post)
                }
            )
        }
        // Unlike the other two buttons, this one logs no analytics event before calling its
        // callback.
        onMoreClick?.let {
            ToolButton(
                icon = painterResource(R.drawable.more),
                description = "More menu",
                onClick = { onMoreClick(post) }
            )
        }
    }
}

@Composable
fun ToolButton(
    icon: Painter,
    onClick: () -> Unit,
    description: String
) {
    Surface(
        shape = RoundedCornerShape(6.dp),
        color = colorResource(R.color.primary),
        tonalElevation = 0.dp,
        shadowElevation = 0.dp,
        border = BorderStroke(1.dp, colorResource(R.color.line01)),
    ) {
        // The click handler sits on this 32dp Box, so the Box, not the Surface, defines the tap
        // area.
        Box(
            modifier = Modifier
                .size(32.dp)
                .clickable { onClick() },
            contentAlignment = Alignment.Center
        ) {
            Image(painter = icon, contentDescription = description)
        }
    }
}
