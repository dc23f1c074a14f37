/*
 * Dispatches on classId. With 1, it ends a LockActivity according to an unlock Result; with any
 * other value, it shows IAMSignUpFragment's error view for a web resource error.
 */
package io.teltevio.videoroomkit.ui.reaction

import android.webkit.WebResourceError
import com.jalroro.kakaowork.ui.lock.LockActivity
import com.jalroro.kakaowork.ui.start.signup.iam.IAMSignUpFragment

class ReactionDialogLambda4(private val classId: Int, private val f0: Any) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (classId) {
            1 -> {
                val activity = f0 as LockActivity
                val result = p1 as Result<*>
                if (result.isSuccess) {
                    activity.intent.putExtra("succeeded", true)
                    // Reads back the extra written just above, so on success isLocked becomes
                    // false.
                    activity.gatekeeper.isLocked = !activity.intent.getBooleanExtra("succeeded", false)
                    activity.finish()
                } else {
                    // On failure, back handling goes through the dispatcher instead of finishing
                    // directly.
                    activity.onBackPressedDispatcher.onBackPressed()
                }
            }
            else -> {
                val fragment = f0 as IAMSignUpFragment
                val error = p1 as WebResourceError
                fragment.showErrorView(true)
            }
        }
        return Unit
    }
}
