/*
 * Renders a picker for grid spaces. The first overload collects the query and UI state from the
 * view model and shows a loading screen until that state is non-null. The second, stateless
 * overload draws three parts: a horizontal row of picked-space chips, a search box, and a list of
 * candidate spaces. No state is changed here; every user action is sent upward as a
 * JoinableGridPickEvent. One snapshot of the picked spaces drives the chips, the check marks, the
 * count and the Confirm payload, so all four always agree.
 */
package com.jalroro.kakaowork.ui.main.workboard.joinable_grid_pick

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.google.common.collect.ImmutableList
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.composable.KwScaffold
import com.jalroro.kakaowork.ui.empty.EmptyScreen
import com.jalroro.kakaowork.ui.main.workboard.components.LoadingScreen
import com.jalroro.kakaowork.ui.main.workboard.components.SearchBox
import com.jalroro.kakaowork.ui.main.workboard.components.grid.DeletableGridItem
import com.jalroro.kakaowork.ui.main.workboard.components.grid.PickableGridSpaceItem

@Composable
fun JoinableGridPickScreen(
    viewModel: JoinableGridPickViewModel,
    onEvent: (JoinableGridPickEvent) -> Unit = {}
) {
    val query by viewModel.query.collectAsStateWithLifecycle()

    // A null uiState means the data has not loaded yet, so only LoadingScreen is shown; any
    // non-null state renders the full picker with the current query.
    when (val state = viewModel.uiState.collectAsStateWithLifecycle().value) {
        null -> LoadingScreen()

        else -> {
            JoinableGridPickScreen(
                query = query,
                state = state,
                onEvent = onEvent,
            )
        }
    }
}

@Composable
fun JoinableGridPickScreen(
    query: String,
    state: JoinableGridUiState,
    onEvent: (JoinableGridPickEvent) -> Unit
) {
    val listState = rememberLazyListState()
    // Copies pickedSpace into an immutable snapshot, rebuilt only when state.pickedSpace changes.
    // The chip row, the check marks, the counter and the Confirm event all read this one list.
    val pickedGrid = remember(state.pickedSpace) { ImmutableList.copyOf(state.pickedSpace) }

    // Keyed on the size, so this reruns whenever a chip is added or removed and scrolls the row to
    // the newest chip; with 3 picked it scrolls to index 2. The emptiness guard matters because
    // lastIndex is -1 for an empty list.
    LaunchedEffect(pickedGrid.size) {
        if (pickedGrid.isNotEmpty()) {
            listState.scrollToItem(pickedGrid.lastIndex)
        }
    }

    KwScaffold(
        titleRes = R.string.select_grid,
        onClickBack = { onEvent(JoinableGridPickEvent.Back) },
        actionMenu = {
            Row(
                modifier = Modifier.clickable(
                    interactionSource = MutableInteractionSource(),
                    indication = rememberRipple(),
                    onClick = {
                        onEvent(JoinableGridPickEvent.Confirm(pickedGrid))
                    }
                ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Shows the picked count in the accent colour before the confirm label; for
                // example, 3 picked spaces shows "3".
                Text(
                    text = pickedGrid.size.toString(),
                    color = colorResource(id = R.color.accent),
                    fontWeight = FontWeight.Bold
                )

                Spacer(modifier = Modifier.width(4.dp))

                Text(text = stringResource(id = R.string.btn_confirm))
            }
        }
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // 1. Chip list box
            LazyRow(
                state = listState,
                contentPadding = PaddingValues(16.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                items(
                    items = pickedGrid,
                    key = { it.spaceId }
                ) { space ->
                    DeletableGridItem(
                        gridName = space.name,
                        onClick = if (space.spaceId != state.mySpace.spaceId) {
                            {
                                onEvent(JoinableGridPickEvent.Toggle(space))
                            }
                        } else {
                            null
                        }
                    )
                }
            }

            Spacer(modifier = Modifier.height(16.dp))

            // 2. Search box section
            SearchBox(
                modifier = Modifier.padding(horizontal = 16.dp),
                text = query,
                hint = stringResource(id = R.string.joinable_grid_search_hint),
                onQueryText = { q ->
                    onEvent(JoinableGridPickEvent.QueryChange(q))
                }
            )

            Spacer(modifier = Modifier.height(16.dp))

            // 3. Grid list section
            if (query.isNotEmpty() && state.searchedSpace.isEmpty()) {
                EmptyScreen(
                    iconRes = R.drawable.ic_empty_search,
                    titleRes = R.string.empty_search_list
                )
            } else {
                // When searchedSpace is empty here, the query must also be empty, so the full
                // allSpace list is shown instead; otherwise the search results are shown.
                val spaces = state.searchedSpace.ifEmpty {
                    state.allSpace
                }

                LazyColumn(
                    contentPadding = PaddingValues(16.dp),
                    verticalArrangement = Arrangement.spacedBy(18.dp)
                ) {
                    // Rows are keyed by spaceId so they keep their identity while the filter
                    // changes. isChecked compares each space by equality against the picked
                    // snapshot.
                    items(items = spaces, key = { it.space.spaceId }) { item ->
                        PickableGridSpaceItem(
                            spaceName = item.space.name,
                            isChecked = pickedGrid.contains(item.space),
                            isAllowed = item.shareable,
                            isEnabled = item.space.spaceId != state.mySpace.spaceId,
                            onCheckedChanged = {
                                onEvent(JoinableGridPickEvent.Toggle(item.space))
                            }
                        )
                    }
                }
            }
        }
    }
}
