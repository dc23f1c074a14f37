/*
 * Groups three no-argument callbacks chosen by kind. Kind 0 reads the share extra data Intent from
 * the hosting activity's launch intent, 1 sets a Boolean state to true, and any other kind
 * finishes the account settings activity.
 */
package io.teltevio.videoroomkit.ui.conference

import android.content.Intent
import androidx.compose.runtime.MutableState
import androidx.fragment.app.Fragment
import com.jalroro.kakaowork.ui.setting.account.AccountSettingActivity

// Shared lambda; [kind] selects which captured target and behaviour is used.
class ConferenceFragmentLambda4(
    private val target: Any,
    private val kind: Int,
) : Function0<Any?> {
    override fun invoke(): Any? {
        when (kind) {
            0 -> return invoke((target as ConferenceFragment))
            1 -> return invoke((target as MutableState<Boolean>))
            else -> return invoke((target as AccountSettingActivity))
        }
    }

    private fun invoke(fragment: Fragment): Intent? {
        // requireActivity throws if the fragment is not attached, and a missing extra yields null.
        return fragment.requireActivity().intent.getParcelableExtra("videoroomkit:share_extra_data")
    }

    private fun invoke(state: MutableState<Boolean>) {
        state.value = true
    }

    private fun invoke(activity: AccountSettingActivity) {
        activity.finish()
    }
}
