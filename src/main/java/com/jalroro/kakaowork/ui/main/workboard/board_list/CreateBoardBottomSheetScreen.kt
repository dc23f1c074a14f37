/*
 * Shows a picker of board types and reports one chosen type. The screen keeps the highlighted type
 * in its own saveable state and passes it to onSelectBoard only when the select button is tapped.
 * Tapping a row only moves the highlight. The screen stacks Title above a lazy list holding one
 * Board row per CreatedBoardType value, with the button as the list's last item.
 */
package com.jalroro.kakaowork.ui.main.workboard.board_list

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.composable.DefaultButton

@Composable
fun CreateBoardBottomSheetScreen(
    selectedBoard: CreatedBoardType,
    onSelectBoard: (selectedType: CreatedBoardType) -> Unit
) {
    // This shadows the parameter. Without keys, rememberSaveable reads the parameter only on first
    // composition, so later changes to selectedBoard from the caller do not reset the highlight.
    // The saved value survives configuration changes because enum values can be stored in the
    // saved state.
    var selectedBoard by rememberSaveable {
        mutableStateOf(selectedBoard)
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Title()

        // The button sits inside the list rather than below it, so it scrolls with the rows when
        // there are too many types to fit.
        LazyColumn(
            verticalArrangement = Arrangement.spacedBy(16.dp),
            content = {
                items(CreatedBoardType.values()) { boardType ->
                    Board(
                        type = boardType,
                        selected = selectedBoard == boardType,
                        onClick = {
                            selectedBoard = boardType
                        }
                    )
                }

                item {
                    // This reads the highlight when tapped, not when composed, so the callback
                    // always gets the latest row the user picked.
                    DefaultButton(
                        text = stringResource(id = R.string.select),
                        colors = ButtonDefaults.buttonColors().copy(
                            containerColor = colorResource(id = R.color.accent),
                            contentColor = colorResource(id = R.color.white)
                        ),
                        onClick = {
                            onSelectBoard(selectedBoard)
                        }
                    )
                }
            })

        // This leaves 16dp of empty space below the list at the bottom of the sheet.
        Spacer(Modifier.height(16.dp))
    }
}

/**
 * This emits its spacers and text straight into the caller's layout without a wrapper, so they
 * stack vertically only because the caller is a Column.
 */
@Composable
fun Title() {
    Spacer(Modifier.height(8.dp))
    Text(
        modifier = Modifier.padding(vertical = 10.dp),
        text = stringResource(R.string.board_type),
        color = colorResource(id = R.color.text_on_primary),
        fontSize = 17.sp,
        fontWeight = FontWeight.Bold
    )
    Spacer(Modifier.height(8.dp))
}

/**
 * The whole row and its radio button share onClick, so a tap on either one selects this type.
 */
@Composable
fun Board(
    type: CreatedBoardType,
    selected: Boolean,
    onClick: () -> Unit
) {
    // Modifier order matters here. Clip comes before clickable so the ripple stays inside the
    // rounded border. Padding comes after clickable, so the padded area also takes taps.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .border(
                width = 1.dp,
                color = colorResource(id = R.color.onPrimary).copy(alpha = 0.15f),
                shape = RoundedCornerShape(8.dp)
            )
            .clip(RoundedCornerShape(8.dp))
            .clickable(onClick = onClick)
            .padding(vertical = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        // The weight lets the text take the leftover width, which keeps the radio button at the
        // right edge.
        Column(
            modifier = Modifier
                .padding(start = 16.dp)
                .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The icon switches between the type's two drawables depending on selection. It is
                // decorative, so it has no content description.
                Image(
                    painter = painterResource(
                        id = if (selected) type.selectedRes else type.unselectedRes
                    ),
                    contentDescription = null
                )
                Text(
                    text = stringResource(type.boardTitle),
                    color = colorResource(id = R.color.text_on_primary),
                    fontSize = 16.sp
                )
            }
            Spacer(Modifier.height(4.dp))
            Text(
                text = stringResource(type.boardDesc),
                color = colorResource(id = R.color.text_sub),
                fontSize = 12.sp
            )
        }

        // The first positional argument is the selected color. The unselected color matches the
        // row border's 15% alpha tint.
        RadioButton(
            selected = selected,
            onClick = onClick,
            colors = RadioButtonDefaults.colors(
                colorResource(id = R.color.link_color),
                unselectedColor = colorResource(id = R.color.onPrimary).copy(alpha = 0.15f)
            )
        )

    }
}
