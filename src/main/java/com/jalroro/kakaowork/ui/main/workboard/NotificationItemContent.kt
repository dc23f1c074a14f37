/*
 * Renders one row of the paged notification list. A loaded notification becomes a card whose
 * position changes animate with a spring, while an unloaded slot shows a 100dp placeholder. Card
 * taps and read taps become WorkboardHomeActions passed to the actions callback. Swipe state lives
 * in the isChildSwiping MutableState, which each card reads and can overwrite, so a swipe on one
 * card is seen by the others and by the state's owner.
 */
package com.jalroro.kakaowork.ui.main.workboard

import androidx.compose.animation.core.VisibilityThreshold
import androidx.compose.animation.core.spring
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems

import com.jalroro.kakaowork.data.source.remote.model.workboard.NotificationDto
import com.jalroro.kakaowork.ui.main.workboard.components.NotificationCardUi
import com.jalroro.kakaowork.ui.main.workboard.components.PlaceHolder

class NotificationItemContent(
    private val notifications: LazyPagingItems<NotificationDto>,
    private val actions: (WorkboardHomeActions) -> Unit,
    private val isChildSwiping: MutableState<Boolean>
) {
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // Indexing LazyPagingItems yields null for a slot that is not loaded yet, and that null
        // selects the placeholder branch.
        notifications[index]?.let { notification ->
            NotificationCardUi(
                modifier = Modifier
                    .padding(start = 16.dp, end = 16.dp, bottom = 10.dp)
                    .animateItemPlacement(
                        animationSpec = spring(
                            stiffness = 400f,
                            visibilityThreshold = IntOffset.VisibilityThreshold
                        )
                    ),
                notification,
                {
                    actions(WorkboardHomeActions.ClickNotification(notification))
                },
                {
                    actions(WorkboardHomeActions.ClickReadNotification(notification))
                },
                isChildSwiping.value,
                { currentIsSwiping ->
                    isChildSwiping.value = currentIsSwiping
                }
            )
        } ?: run {
            PlaceHolder(modifier = Modifier.height(100.dp))
        }
    }
}
