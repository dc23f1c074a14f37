/*
 * Handles each SetE3LevelEvent from the level-setting screen and is used as a plain function
 * because it implements (SetE3LevelEvent) -> Unit. Back and navigation events go to the activity
 * or the NavHostController. Level changes run as coroutines in the activity's lifecycleScope. The
 * checked level is written into the activity's view model. SMSB events copy the text to the
 * clipboard, share it, or open another activity. The handler keeps no state of its own.
 */
package com.jalroro.kakaowork.ui.main.workboard.board_list

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavHostController
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.showToast
import com.jalroro.kakaowork.ui.setting.admin.sete3level.SetE3LevelActivity
import com.jalroro.kakaowork.ui.setting.admin.sete3level.SetE3LevelEvent
import com.jalroro.kakaowork.ui.setting.admin.sete3level.changeLevel
import com.jalroro.kakaowork.ui.setting.admin.smsb.ReplaceSmsbActivity
import com.jalroro.kakaowork.ui.web.RedirectActivity
import kotlinx.coroutines.launch

internal class SetE3LevelEventHandler(
    private val activity: SetE3LevelActivity,
    private val controller: NavHostController,
) : (SetE3LevelEvent) -> Unit {
    override fun invoke(event: SetE3LevelEvent) {
        when (event) {
            // Back finishes the whole activity, while NavigateUp only pops the NavHostController's
            // back stack.
            SetE3LevelEvent.Back -> activity.finish()

            SetE3LevelEvent.NavigateUp -> controller.navigateUp()

            is SetE3LevelEvent.NavigateTo -> controller.navigate(event.dest)

            is SetE3LevelEvent.ChangeLevel ->
                activity.lifecycleScope.launch {
                    // Launched in lifecycleScope, so the suspending level change is cancelled if
                    // the activity is destroyed.
                    event.changeLevel(activity, controller)
                }

            is SetE3LevelEvent.CheckE3Level -> activity.viewModel._checkedE3Level.value = event.level
            is SetE3LevelEvent.CopySmsb -> {
                val clipboard = activity.getSystemService(
                    Context.CLIPBOARD_SERVICE,
                ) as ClipboardManager
                // The SMSB text is stored as a plain-text clip, and a toast confirms the copy.
                clipboard.setPrimaryClip(ClipData.newPlainText("", event.smsb))
                activity.showToast(R.string.e3_copy_smsb_desc)
            }
            is SetE3LevelEvent.ShareSmsb -> {
                val sendIntent: Intent = Intent().apply {
                    action = Intent.ACTION_SEND
                    putExtra(Intent.EXTRA_TEXT, event.smsb)
                    type = "text/plain"
                }
                // createChooser with a null title makes the system show an app picker each time
                // instead of reusing a default app.
                val intent = Intent.createChooser(sendIntent, null)
                activity.startActivity(intent)
            }

           SetE3LevelEvent.MoveToReplaceSmsb -> {
               activity.startActivity(Intent(activity, ReplaceSmsbActivity::class.java))
           }

           SetE3LevelEvent.LearnMore -> {
               // The help page is opened through RedirectActivity with a fixed address rather than
               // through a direct browser intent.
               activity.startActivity(
                   RedirectActivity.getIntent(
                       activity,
                       "https://help.example/basic/admin/encrypt",
                   ),
               )
           }
        }
    }
}
