package com.jalroro.kakaowork.ui.setting.member

import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

// Signals the view model to reload the blocked friend list.
class RefreshClickListener(
    private val activity: BlockFriendSettingActivity
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        // emit suspends, so it runs in lifecycleScope and is cancelled if the activity is
        // destroyed.
        activity.lifecycleScope.launch {
            activity.viewModel._refresh.emit(Unit)
        }
    }
}
