/*
 * Draws the number of entries in dupConvoListWithPickedMemberIds as one line of text, using the
 * S15Primary style and the text_on_primary color.
 */
package com.jalroro.kakaowork.ui.conversation.picker

import androidx.compose.material3.Text__4IGK_g
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.colorResource
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.composable.Styles
import com.jalroro.kakaowork.ui.conversation.picker.viewmodel.PickerViewModel

class PickerScreenDupCountText(
    val state : PickerViewModel.PickerState
    ) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        // Low flag bits of 0b10 mean nothing changed, so with a skipping composer the text is left
        // as it is. For example, flags of 2 skip, while flags of 0 or 3 draw the text again.
        if ((p2 and 0b0011) != 0b0010 || p1.skipping.not()) {
            // Single line, ellipsized
            Text__4IGK_g(
                state.dupConvoListWithPickedMemberIds.size.toString(),
                null,
                colorResource(R.color.text_on_primary, p1),
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                2,
                false,
                1,
                0,
                null,
                Styles.S15Primary,
                p1,
                0,
                1575984,
                55290
            )
        } else {
            p1.skipToGroupEnd()
        }
    }
}
