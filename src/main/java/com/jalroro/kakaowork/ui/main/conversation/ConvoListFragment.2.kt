package com.jalroro.kakaowork.ui.main.conversation

import android.graphics.Color
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.jalroro.kakaowork.data.source.remote.model.ColorSetDto

@Composable
fun ConvoListFragmentCompose(
    model: ConvoListViewModel,
    sideEffect: (ConvoListEvent) -> Unit,
) {
    val conversations by model.conversations.collectAsStateWithLifecycle(initialValue = null)
    val accountId by model.accountId.collectAsStateWithLifecycle()
    val newTaskCount by model.newTaskCount.collectAsStateWithLifecycle(initialValue = 0)
    // Until the first emission, the color is the default color set's b value parsed to a color
    // int.
    val spaceColor by model.spaceColor.collectAsStateWithLifecycle(initialValue = Color.parseColor(ColorSetDto.default().b))

    // Show the skeleton until both the conversations and the account are available
    val accountIdValue = accountId?.value
    // Once the conversations have loaded, an empty list shows the list screen like any other.
    val conversationsValue = conversations
    if (conversationsValue != null && accountIdValue != null) {
        ConvoListScreen(
            newTaskCount,
            model,
            conversationsValue,
            accountIdValue,
            spaceColor,
            sideEffect
        )
    } else {
        SkeletonScreen()
    }
}
