/*
 * Handles one argument by kind. Kind 0 ignores the argument and clears a Boolean state once the
 * captured sheet state reports the sheet is not visible. Any other kind treats the argument as a
 * LazyListScope and fills it with a sticky header followed by one item per PLAY_SPEED_LIST entry,
 * built from the fragment and the shared state.
 */
package com.jalroro.kakaowork.ui.mediapicker

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaImpl
import com.jalroro.kakaowork.ui.conversation.imagedetail.`ComposableSingletons$VideoPlaySpeedDialogFragmentKt`
import com.jalroro.kakaowork.ui.conversation.imagedetail.VideoPlaySpeedDialogFragment
import com.jalroro.kakaowork.ui.conversation.imagedetail.`VideoPlaySpeedDialogFragment$onCreateView$1$1$invoke$lambda$4$lambda$3$$inlined$items$default$1`
import com.jalroro.kakaowork.ui.conversation.imagedetail.`VideoPlaySpeedDialogFragment$onCreateView$1$1$invoke$lambda$4$lambda$3$$inlined$items$default$3`
import com.jalroro.kakaowork.ui.conversation.imagedetail.`VideoPlaySpeedDialogFragment$onCreateView$1$1$invoke$lambda$4$lambda$3$$inlined$items$default$4`

class MediaPickerScreenKtExternalSyntheticLambda6(
    val target: Any?,
    val state: MutableState<*>,
    val kind: Int,
) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                val sheetState = target as SheetState
                // Hide the sheet content once the sheet is no longer visible
                if (!sheetState.isVisible) {
                    (state as MutableState<Boolean>).value = false
                }
            }
            else -> {
                val fragment = target as VideoPlaySpeedDialogFragment
                // Throws if the argument is not a LazyListScope.
                val scope = arg as LazyListScope
                // Added before the items, so the header comes first and stays pinned above them
                // while the list scrolls.
                scope.stickyHeader(null, null, `ComposableSingletons$VideoPlaySpeedDialogFragmentKt`.lambda_1)
                val list = VideoPlaySpeedDialogFragment.PLAY_SPEED_LIST
                // Read once here: a list of 5 speeds gives items indexed 0 to 4.
                val size = list.size
                val contentType = `VideoPlaySpeedDialogFragment$onCreateView$1$1$invoke$lambda$4$lambda$3$$inlined$items$default$3`(
                    list,
                    `VideoPlaySpeedDialogFragment$onCreateView$1$1$invoke$lambda$4$lambda$3$$inlined$items$default$1`.INSTANCE,
                )
                val itemContent = `VideoPlaySpeedDialogFragment$onCreateView$1$1$invoke$lambda$4$lambda$3$$inlined$items$default$4`(
                    list,
                    fragment,
                    state,
                )
                // A null key means the items are keyed by their position in the list.
                scope.items(size, null, contentType, ComposableLambdaImpl(-632812321, itemContent, true))
            }
        }
    }
}
