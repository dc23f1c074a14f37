/*
 * Shared click listener whose action is chosen by switching_field. Case 0 does the MoreDialog
 * screen-share tap: above API 29 (Q), the current share state decides whether to start capture,
 * confirm stopping this user's share, or confirm taking over another user's share; at 29 and
 * below, it shows a not-supported alert. Any other value toggles the favorite on a department
 * header item.
 */
package io.teltevio.videoroomkit.ui.more

import android.app.AlertDialog
import android.content.Intent
import android.os.Build
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.ui.main.me.MyTabFragmentExternalSyntheticLambda6
import com.jalroro.kakaowork.ui.organization.adapter.HeaderAdapter
import io.teltevio.videoroomkit.service.screencapture.ScreenShareState
import io.teltevio.videoroomkit.ui.MediaProjectionActivity
import kotlinx.coroutines.launch

/** Click listener shared by several screens; [switching_field] selects the handler. */
class MoreDialogExternalSyntheticLambda5(
    private val target: Any,
    private val switching_field: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (switching_field) {
            0 -> {
                val moreDialog = target as MoreDialog
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                    // The state is read once, at tap time, so the branch matches whatever is being
                    // shared at that moment.
                    when (val value = moreDialog.service.screenShareChannel.bindState.value) {
                        ScreenShareState.Idle -> {
                            // The share-extra Intent cached in MoreDialog.data is passed on; it
                            // may be null.
                            val context = moreDialog.requireContext()
                            context.startActivity(
                                Intent(context, MediaProjectionActivity::class.java)
                                    .putExtra("videoroomkit:share_extra_data", moreDialog.data)
                            )
                        }
                        is ScreenShareState.MyScreen -> {
                            // The dialog is stored on the fragment so that MoreDialog.onDestroy
                            // can dismiss it; OK stops this user's share.
                            moreDialog.alertDialog = moreDialog.dialog(
                                moreDialog.getString(R.string.videoroomkit_title_sharing_my_screen),
                                moreDialog.getString(R.string.videoroomkit_dialog_msg_stop_screen_share),
                                { MoreDialogExternalSyntheticLambda7(moreDialog, 0).invoke() }
                            )
                        }
                        is ScreenShareState.OtherScreen -> {
                            // The coroutine runs in the fragment's lifecycleScope so the sharer's
                            // display name can be looked up before the dialog is built.
                            moreDialog.lifecycleScope.launch {
                                val name = value.screenShare.user.getModifiedDisplayName(moreDialog.requireContext())
                                moreDialog.alertDialog = moreDialog.dialog(
                                    moreDialog.getString(R.string.videoroomkit_dialog_title_exist_screen_share),
                                    moreDialog.getString(R.string.videoroomkit_dialog_msg_intercept_screen_share).format(name),
                                    { MyTabFragmentExternalSyntheticLambda6(moreDialog, 5).invoke() }
                                )
                            }
                        }
                    }
                } else {
                    // Stored in alertDialog as well, so the not-supported alert is also dismissed
                    // in onDestroy.
                    moreDialog.alertDialog = AlertDialog.Builder(moreDialog.context)
                        .setTitle(R.string.videoroomkit_screen_share_not_supported_title)
                        .setMessage(R.string.videoroomkit_screen_share_not_supported_message)
                        .setPositiveButton(android.R.string.ok, null)
                        .show()
                }
            }
            else -> {
                ((target as HeaderAdapter.DepartmentHeaderViewHolder)._item as HeaderAdapter.HeaderItem.DepartmentHeader).onToggleFavorite()
            }
        }
    }
}
