package com.jalroro.kakaowork.ui.main.workboard.board_grid

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.jalroro.kakaowork.data.source.remote.model.workboard.SharingSpaceDto
import com.jalroro.kakaowork.ui.main.workboard.components.grid.GridSpaceItem

@Composable
fun BoardGridListScreen(
    model: BoardGridListViewModel,
    actions: BoardGridListActions
) {
    val uiState = model.uiState.collectAsStateWithLifecycle().value
    // Nothing is drawn while uiState is null.
    uiState?.let { BoardGridListScreen(it.sharingSpaces, actions.onClickGrid) }
}

@Composable
fun BoardGridListScreen(
    sharingSpaces: List<SharingSpaceDto>,
    onClickGrid: (Long, String) -> Unit
) {
    val listState = rememberLazyListState()
    // Scroll back to the top whenever the list changes.
    LaunchedEffect(sharingSpaces) {
        // An equal new list does not restart the effect.
        listState.scrollToItem(0)
    }
    LazyColumn(
        modifier = Modifier.fillMaxWidth(),
        state = listState
    ) {
        // Keys must be unique; a duplicate spaceInfo.id makes LazyColumn throw. Keying by id keeps
        // item state with its space when the list reorders.
        items(items = sharingSpaces, key = { sharingSpace -> sharingSpace.spaceInfo.id }) {
            val name = it.spaceInfo.name
            val spaceId = it.spaceInfo.id
            val memberCount = it.membersCount
            // parseColor throws IllegalArgumentException when the string is not a color it
            // recognises, such as "#RRGGBB", so one bad value fails the whole list.
            val bgColor = Color(android.graphics.Color.parseColor(it.spaceInfo.colorSet.b))
            GridSpaceItem(
                name = name,
                gridId = spaceId,
                count = memberCount,
                color = bgColor,
                onClickGrid = onClickGrid
            )
        }
    }
}
