/*
 * Groups four no-argument callbacks chosen by kind, each casting the captured target to the type
 * that kind expects. Kind 0 builds a MoreDialog that carries the fragment's data as an Intent
 * argument. Kind 1 calls leaveUnlocked on the keyboard layout's gatekeeper, 2 sets a Boolean state
 * to false, and any other kind logs an analytics event and opens the account settings screen.
 */
package io.teltevio.videoroomkit.ui.conference

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.MutableState
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.ui.conversation.keyboard.PlusKeyboardLayout
import com.jalroro.kakaowork.ui.setting.account.AccountSettingActivity
import com.jalroro.kakaowork.ui.setting.account.KakaoAccountSettingActivity
import io.teltevio.videoroomkit.ui.more.MoreDialog

// Shared lambda; [kind] selects which captured target and behaviour is used.
class ConferenceFragmentLambda5(
    private val target: Any,
    private val kind: Int,
) : Function0<Any> {
    override fun invoke(): Any {
        when (kind) {
            0 -> return invoke((target as ConferenceFragment))
            1 -> return invoke((target as PlusKeyboardLayout))
            2 -> return invoke((target as MutableState<Boolean>))
            else -> return invoke((target as AccountSettingActivity))
        }
    }

    private fun invoke(fragment: ConferenceFragment): Fragment {
        // A data value that is not an Intent throws ClassCastException here, while null passes
        // through and is stored as a null argument.
        val intent: Intent? = fragment.data as Intent?

        return MoreDialog(ConferenceFragmentLambda20(fragment, 0)).apply {
            arguments = bundleOf("videoroomkit:share_extra_data" to intent)
        }
    }

    private fun invoke(layout: PlusKeyboardLayout) {
        layout.gatekeeper.leaveUnlocked()
    }

    private fun invoke(state: MutableState<Boolean>) {
        state.value = false
    }

    private fun invoke(activity: AccountSettingActivity) {
        val context: Context = activity
        Analytics.event("더보기_계정", "카카오 계정 클릭", null)
        context.startActivity(Intent(context, KakaoAccountSettingActivity::class.java))
    }
}
