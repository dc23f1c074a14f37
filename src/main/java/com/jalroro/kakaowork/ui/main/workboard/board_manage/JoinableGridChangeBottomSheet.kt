/*
 * Builds a bottom sheet that lists the spaces being added to and removed from a joinable grid,
 * followed by cancel and save buttons. JoinableGridChangeBottomSheet stacks the header, the grid
 * section, a warning note and the button row, with dividers between them. The two lists go
 * unchanged to GridLayer, which draws a titled lazy grid for each list that is not empty. Both
 * callbacks go straight to ButtonLayer. No state is held here: the caller owns the lists and
 * decides what cancel and save do.
 */
package com.jalroro.kakaowork.ui.main.workboard.board_manage

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.data.source.remote.model.workboard.SimpleSpaceDto
import com.jalroro.kakaowork.ui.main.workboard.components.grid.DeletableGridItem

/**
 * Both lists are shown exactly as given, so the caller must work out the added and removed sets; a
 * space present in both lists appears in both sections.
 */
@Composable
fun JoinableGridChangeBottomSheet(
    added: List<SimpleSpaceDto>,
    removed: List<SimpleSpaceDto>,
    onClickCancel: () -> Unit,
    onClickSave: () -> Unit
) {
    // Only vertical padding is applied here, and each inner layer adds its own 16dp horizontal
    // padding, so the dividers between layers run the full width.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 18.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
        HeaderLayer(
            Modifier.padding(horizontal = 16.dp)
        )
        Divider(
            color = colorResource(R.color.line01)
        )
        GridLayer(
            Modifier.padding(horizontal = 16.dp),
            added,
            removed)
        Divider(
            color = colorResource(R.color.line01)
        )
        // The warning is a literal rather than a string resource; it says that when a
        // participating group company is removed, its members leave the group board and lose
        // access.
        Text(
            modifier = Modifier.padding(
                start = 16.dp,
                top = 8.dp,
                end = 16.dp,
                bottom = 16.dp),
            text = "※ 참여중인 그룹사 삭제 시 해당 멤버들은 그룹사 보드에서 나가기 처리되며 접근할 수 없게 됩니다.",
            color = colorResource(R.color.text_sub),
            fontSize = 12.sp
        )
        // Cancel and save only forward the callbacks, so closing the sheet is up to the caller.
        ButtonLayer(
            Modifier.padding(horizontal = 16.dp),
            onClickCancel = onClickCancel,
            onClickSave = onClickSave
        )
    }
}

/**
 * The title and the description each come from resources, and each is followed by an 18dp gap, the
 * second one sitting just above the first divider.
 */
@Composable
fun HeaderLayer(modifier: Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
        Text(
            text = stringResource(R.string.edit_join_grid),
            color = colorResource(R.color.text_on_primary),
            fontSize = 17.sp,
            fontWeight = FontWeight.Bold)
        Spacer(modifier = Modifier.height(18.dp))
        Text(
            text = stringResource(R.string.edit_join_grid_desc),
            color = colorResource(R.color.text_secondary),
            fontSize = 12.sp)
        Spacer(modifier = Modifier.height(18.dp))
        
    }
}

/**
 * When both lists are empty, the column still draws its background but holds no content.
 */
@Composable
fun GridLayer(modifier: Modifier, added: List<SimpleSpaceDto>, removed: List<SimpleSpaceDto>) {
    // The background is applied before the caller's modifier, so the caller's horizontal padding
    // falls inside the coloured area.
    Column(
        modifier = Modifier
            .background(colorResource(R.color.grid_space_background), RectangleShape)
            .then(modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
        if(added.isNotEmpty()) {
            GridSpacesVerticalGrid(
                spaces = added,
                modifier = Modifier.padding(vertical = 16.dp),
                title = stringResource(R.string.added_grid)
            )
        }
        // The inner divider appears only when both sections are shown, so a single section never
        // gets a stray separator.
        if(added.isNotEmpty() && removed.isNotEmpty()) {
            Divider(color = colorResource(R.color.line01))
        }
        if(removed.isNotEmpty()) {
            GridSpacesVerticalGrid(
                spaces = removed,
                modifier = Modifier.padding(vertical = 16.dp),
                title = stringResource(R.string.removed_grid)
            )
        }
    }
}

/**
 * The header row shows the title followed by the list size, for example the title and then 3 for
 * three spaces.
 */
@Composable
fun GridSpacesVerticalGrid(modifier: Modifier, title: String, spaces: List<SimpleSpaceDto>) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top) {
            Text(
                text = title,
                color = colorResource(R.color.black_sub),
                fontSize = 13.sp)
            Spacer(modifier = Modifier.width(4.dp))
            Text(
                text = spaces.size.toString(),
                color = colorResource(R.color.accent),
                fontSize = 13.sp)
        }
        Spacer(modifier = Modifier.height(8.dp))
        // The adaptive minimum cell width equals the full screen width in dp, while the grid
        // itself is narrower because of padding. Adaptive therefore falls back to one column, and
        // each space gets its own row.
        LazyVerticalGrid(
            columns = GridCells.Adaptive(LocalConfiguration.current.screenWidthDp.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Only the space name is passed to each item; no other field of the space is used.
            items(spaces) { space ->
                DeletableGridItem(gridName = space.name)
            }
        }
    }
}

@Composable
fun ButtonLayer(modifier: Modifier, onClickCancel: () -> Unit, onClickSave: () -> Unit) {
    // SpaceBetween has no visible effect because both buttons take weight 1f, so the 8dp spacer
    // alone sets the gap and the two buttons get equal widths.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top) {
        Button(
            onClick = onClickCancel,
            modifier = Modifier.weight(1f),
            shape = RoundedCornerShape(4.dp),
            colors = ButtonDefaults.buttonColors().copy(
                containerColor = colorResource(R.color.workboard_bg_bottomsheet)
            ),
            border = BorderStroke(1.dp, colorResource(R.color.line01))) {
            Text(
                text = stringResource(R.string.cancel),
                fontSize = 15.sp,
                color = colorResource(R.color.black_sub)
            )
        }
        Spacer(modifier = Modifier.width(8.dp))
        Button(
            onClick = onClickSave,
            modifier = Modifier.weight(1f),
            shape = RoundedCornerShape(4.dp),
            colors = ButtonDefaults.buttonColors().copy(
                containerColor = colorResource(R.color.accent)
            )) {
            Text(
                text = stringResource(R.string.save),
                fontSize = 15.sp,
                color = colorResource(R.color.text_on_primary)
            )
        }
    }
}
