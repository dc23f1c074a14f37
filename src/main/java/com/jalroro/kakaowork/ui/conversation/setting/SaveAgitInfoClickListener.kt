/*
 * Forwards a confirmed save to the fragment's view model. It uses the URL and name captured when
 * Save was clicked, not the fields' current values. The outcome arrives on agitResult.
 */
package com.jalroro.kakaowork.ui.conversation.setting

import android.content.DialogInterface

class SaveAgitInfoClickListener(
    private val fragment: AgitSettingBottomSheetDialogFragment,
    private val event: AgitSettingBottomSheetDialogFragment.AgitEvent,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // The cast requires a Save event. eventHandler builds this listener only in its Save
        // branch.
        val saveEvent = event as AgitSettingBottomSheetDialogFragment.AgitEvent.Save
        val url = saveEvent.url
        val groupName = saveEvent.groupName
        fragment.viewModel.saveAgitInfo(url, groupName)
    }

}
