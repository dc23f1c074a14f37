/*
 * Dispatches one Function1 callback to three unrelated handlers, choosing the body by classId and
 * casting target and argument to the types that body expects. Case 0 loads an emoticon thumbnail
 * into the EmoticonView passed as argument. Case 1 handles E3V2GuideEvent values for an
 * E3V2GuideDialogActivity. Every other classId restarts the app from a CertifyDeviceFragment. A
 * classId paired with the wrong target or argument type fails with ClassCastException at the first
 * cast.
 */
package com.jalroro.kakaowork.ui.conversation.message

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.widget.Toast
import com.kakao.emoticon.model.EmoticonViewParam
import com.kakao.emoticon.ui.widget.EmoticonView
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.ui.main.e3v2guide.E3V2GuideDialogActivity
import com.jalroro.kakaowork.ui.main.e3v2guide.E3V2GuideEvent
import com.jalroro.kakaowork.ui.start.signin.e3.device.CertifyDeviceFragment
import com.jalroro.kakaowork.ui.web.RedirectActivity
import kotlin.NoWhenBranchMatchedException
import com.jalroro.kakaowork.common.util.showToast

// Shared callback whose body is picked by classId: emoticon thumbnail, E3 guide events or app restart.
class ConvoInputKtExternalSyntheticLambda31(
    @JvmField val target: Any?,
    @JvmField val classId: Int,
) : Function1<Any?, Unit> {

    override fun invoke(argument: Any?) {
        when (classId) {
            0 -> {
                // The nullable cast lets a null target through, so a null id reaches
                // EmoticonViewParam.get.
                val emoticonId = target as String?
                (argument as EmoticonView).loadThumbnail(EmoticonViewParam.get(emoticonId), null)
            }
            1 -> {
                val activity = target as E3V2GuideDialogActivity
                val event = argument as E3V2GuideEvent
                // Back only closes the dialog activity and starts nothing else.
                if (event == E3V2GuideEvent.Back) {
                    activity.finish()
                } else if (event is E3V2GuideEvent.CopySmsb) {
                    val systemService = activity.getSystemService("clipboard")
                    (systemService as ClipboardManager).setPrimaryClip(ClipData.newPlainText("", event.smsb))
                    // The toast is shown only after the clip has been set, so it confirms a
                    // finished copy.
                    activity.showToast(R.string.e3_copy_smsb_desc, Toast.LENGTH_SHORT)
                } else if (event is E3V2GuideEvent.ShareSmsb) {
                    val intent = Intent()
                    intent.setAction("android.intent.action.SEND")
                    intent.putExtra("android.intent.extra.TEXT", event.smsb)
                    intent.setType("text/plain")
                    // Wrapping the SEND intent in a chooser makes the user pick the app that
                    // receives the plain-text smsb.
                    activity.startActivity(Intent.createChooser(intent, null))
                } else if (event == E3V2GuideEvent.LearnMoreAboutEncryption) {
                    // Both help links open through RedirectActivity's intent, not a direct browser
                    // intent.
                    activity.startActivity(RedirectActivity.Companion.getIntent(activity, "https://docs.example/guide/basic/admin/encrypt"))
                } else {
                    // Any event other than the five handled here throws
                    // NoWhenBranchMatchedException, so a new E3V2GuideEvent case needs its own
                    // branch above.
                    if (event != E3V2GuideEvent.LearnMoreAboutAuthenticationKey) {
                        throw NoWhenBranchMatchedException()
                    }
                    activity.startActivity(RedirectActivity.Companion.getIntent(activity, "https://docs.example/guide/basic/admin/key"))
                }
            }
            else -> {
                val fragment = target as CertifyDeviceFragment
                val context = fragment.requireContext()
                val applicationContext = context.applicationContext
                // The launch intent is resolved from the application context's package; if the
                // package has no launcher entry this throws IllegalStateException.
                val launchIntentForPackage = applicationContext.packageManager
                    .getLaunchIntentForPackage(applicationContext.packageName)
                    ?: throw IllegalStateException("empty launch intent")
                launchIntentForPackage.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // NEW_TASK together with CLEAR_TASK drops the activities in the current task, so
                // the app starts over from its launcher activity.
                launchIntentForPackage.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                fragment.startActivity(launchIntentForPackage)
            }
        }
    }
}
