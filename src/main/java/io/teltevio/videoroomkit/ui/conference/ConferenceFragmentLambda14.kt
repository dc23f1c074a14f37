/*
 * Click listener whose action depends on classId: id 0 logs tracking event B6 and starts the
 * conference service's delivered intent through tryStart, and any other id dismisses the receiver
 * as a SwitchSpaceDialog.
 */
package io.teltevio.videoroomkit.ui.conference

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import com.jalroro.kakaowork.ui.multispace.SwitchSpaceDialog
import io.teltevio.videoroomkit.VideoRoomKit
import io.teltevio.videoroomkit.helper.tryStart
import io.teltevio.videoroomkit.tracker.Track

class ConferenceFragmentLambda14(
    private val receiver: Fragment,
    private val classId: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (classId) {
            0 -> {
                val fragment: ConferenceFragment = receiver as ConferenceFragment
                VideoRoomKit.tracker.log(Track.Event.B6)
                val context: Context = view.context
                // setPackage limits which components the intent can resolve to, allowing only
                // those in this app's own package.
                val intent: Intent = fragment.service.deliverIntent().setPackage(context.packageName)
                fragment.tryStart(intent)
            }

            else -> {
                val dialog: SwitchSpaceDialog = receiver as SwitchSpaceDialog
                dialog.dismiss()
            }
        }
    }
}
