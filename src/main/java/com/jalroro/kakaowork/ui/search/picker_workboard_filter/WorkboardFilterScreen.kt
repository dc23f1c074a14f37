/*
 * Shows a searchable list of boards from which the user checks at most one and confirms it.
 * WorkboardFilterScreen holds the checked board in remembered state, gives it to ToolBar to enable
 * the confirm action, and builds one BoardPickerItem row per board whose toggle callback updates
 * that state. Every user action leaves through eventHandler as a WorkboardFilterViewEvent: Close,
 * Selected, QueryChanged or LimitToggle. The screen never filters boards itself; the caller passes
 * back a new query and list after QueryChanged. The header shadow follows the list's scroll state.
 */
package com.jalroro.kakaowork.ui.search.picker_workboard_filter

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.IconToggleButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.composable.SquircleShape
import com.jalroro.kakaowork.composable.Toolbar
import com.jalroro.kakaowork.composable.getElevation
import com.jalroro.kakaowork.data.source.remote.model.workboard.BoardSuggestDto
import com.jalroro.kakaowork.ui.main.workboard.components.SearchBox

/**
 * Two paths report a toggle: tapping the row passes the negation of isChecked, and tapping the
 * toggle button passes the button's own new value. Both reach the same onCheckedChange, so the
 * caller decides what actually changes.
 */
@Composable
fun BoardPickerItem(
    modifier: Modifier = Modifier,
    item: BoardSuggestDto,
    isChecked: Boolean,
    onCheckedChange: (Boolean) -> Unit
) {
    // clickable comes before padding, so the padded margin around the content is also a touch
    // target.
    Row(
        modifier
            .clickable { onCheckedChange.invoke(!isChecked) }
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 9.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Box(
            contentAlignment = Alignment.TopStart,
        ) {
            Surface(
                shape = SquircleShape,
                tonalElevation = 0.dp,
                shadowElevation = 0.dp,
                border = BorderStroke(1.dp, Color.Black.copy(alpha = 0.2f)),
            ) {
                Box(modifier = Modifier.size(42.dp), contentAlignment = Alignment.Center) {
                    AsyncImage(
                        model = item.thumbnailUrl,
                        contentDescription = null,
                        modifier = Modifier.size(22.dp),
                        contentScale = ContentScale.Crop
                    )
                }
            }
        }
        Spacer(modifier = Modifier.width(12.dp))
        // weight(1f) gives the title all width left after the icon and spacers, keeping the toggle
        // pinned to the end; maxLines = 1 keeps every row the same height.
        Text(
            text = item.title,
            modifier = Modifier.weight(1f),
            color = colorResource(id = R.color.text_on_primary),
            fontSize = 16.sp,
            lineHeight = 23.68.sp,
            maxLines = 1
        )
        Spacer(modifier = Modifier.width(12.dp))
        IconToggleButton(checked = isChecked, onCheckedChange = onCheckedChange) {
            // The checked state draws the radio-on drawable and the unchecked state draws the
            // checkbox-off drawable.
            if(isChecked) {
                Image(painterResource(R.drawable.ic_radio_on), contentDescription = null)
            }
            else {
                Image(painterResource(R.drawable.ic_checkbox_off), contentDescription = null)
            }
        }
    }
}

/**
 * When checkedItem is null the confirm text is drawn at half alpha with no click handler, so
 * Selected can only be sent with a non-null board.
 */
@Composable
fun ToolBar(
    checkedItem: BoardSuggestDto?,
    eventHandler: (WorkboardFilterViewEvent) -> Unit
) {
    Toolbar(
        title = stringResource(R.string.workboard_board_shorten),
        navigationIcon = Icons.Filled.Close,
        onClickBack = remember(eventHandler) {
            { eventHandler.invoke(WorkboardFilterViewEvent.Close) }
        }
    ) {
        if(checkedItem != null) {
            Text(
                text = stringResource(R.string.btn_confirm),
                modifier = Modifier
                    .clickable(
                        onClick = remember(checkedItem, eventHandler) {
                            { eventHandler.invoke(WorkboardFilterViewEvent.Selected(checkedItem)) }
                        }
                    )
                    .padding(horizontal = 12.dp, vertical = 8.dp),
                color = colorResource(id = R.color.text_on_primary)
            )
        }
        else {
            Text(
                text = stringResource(R.string.btn_confirm),
                modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
                color = colorResource(id = R.color.text_on_primary).copy(alpha = .5f)
            )
        }
    }
}

@Composable
fun WorkboardFilterScreen(
    eventHandler: (WorkboardFilterViewEvent) -> Unit,
    boards: List<BoardSuggestDto>,
    query: String
) {
    val scrollState = rememberScrollState()
    // The selection is held only while this screen stays in composition and is not cleared when
    // boards changes, so a board filtered out of the list can stay checked and still enable
    // confirm.
    val checkItem = remember { mutableStateOf<BoardSuggestDto?>(null) }
    val elevation = scrollState.getElevation().dp

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Surface(
            color = colorResource(id = R.color.primary),
            tonalElevation = 0.dp,
            shadowElevation = elevation,
        ) {
            Column(
                modifier = Modifier.padding(bottom = 8.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The toolbar reads checkItem.value here, so it recomposes whenever the selection
                // changes.
                ToolBar(checkItem.value, eventHandler)
                // The field shows the caller's query; each edit is only reported as QueryChanged,
                // and the text shown changes only once the caller passes a new query.
                SearchBox(
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                    text = query,
                    hint = stringResource(id = R.string.workboard_search_by_board_name),
                    onQueryText = remember(eventHandler) {
                        { data: String -> eventHandler.invoke(WorkboardFilterViewEvent.QueryChanged(data)) }
                    }
                )
            }
        }
        // Only this column scrolls, so the toolbar and search box above stay fixed while the list
        // moves under them.
        Column(
            Modifier.fillMaxWidth()
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            boards.forEach { dto ->
                key(dto.id) {
                    // Uses equals, so a row shows as checked when its board equals the stored one.
                    val value = (checkItem.value == dto)
                    // The lambda reads checkItem.value when called rather than capturing it, so
                    // remembering it per board does not make it stale.
                    val onCheckedChange = remember(dto, eventHandler) {
                        { bool: Boolean ->
                            // Only one board can be checked; touching another one while a board is checked raises LimitToggle
                            if(checkItem.value != null && checkItem.value != dto) {
                                eventHandler.invoke(WorkboardFilterViewEvent.LimitToggle())
                            }
                            else {
                                // Example: nothing checked, tap A gives true, so A is stored; tap
                                // A again gives false, so null is stored; with A checked, tapping
                                // B took the LimitToggle branch above and A stays checked.
                                checkItem.value = if(!bool) null else dto
                            }
                        }
                    }

                    BoardPickerItem(
                        item = dto,
                        isChecked = value,
                        onCheckedChange = onCheckedChange
                    )
                }
            }
        }
    }
}
