/*
 * Holds the arguments and changed flags captured at a composable call, so the call can run again
 * with the same inputs when its scope is redone.
 */
package com.jalroro.kakaowork.ui.conversation.picker

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.jalroro.kakaowork.data.source.remote.model.message.LinkScrap
import com.jalroro.kakaowork.ui.conversation.contents.ConvoLinkContentsFragment
import com.jalroro.kakaowork.ui.conversation.picker.viewmodel.UserPickerItem

// Restarts SelectedUserItem (classId 0) or ConvoLinkContentsFragment.Thumbnail (any other classId).
class PickerScreenRestartLambda(
    val changed: Int,
    val classId: Int,
    val first: Any?,
    val second: Any?
) : Function2<Composer, Int, Unit> {

    /**
     * The incoming flags are ignored. The stored flags, with bit 0 set, go through
     * updateChangedFlags. first and second must have the types that classId expects, or the casts
     * throw.
     */
    override fun invoke(composer: Composer, flags: Int) {
        when (classId) {
            0 -> {
                SelectedUserItem(first as UserPickerItem, second as CreateConvoPickerEvent, composer, updateChangedFlags(changed or 1))
            }
            else -> {
                (first as ConvoLinkContentsFragment).Thumbnail(second as LinkScrap, composer, updateChangedFlags(changed or 1))
            }
        }
    }
}
