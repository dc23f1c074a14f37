/*
 * Selector 0 shows a short toast on a WaitingRoomActivity saying room info cannot be shown. Any
 * other value reloads the web view in an IamSignUpFragmentBinding, and a mismatched target throws.
 */
package io.teltevio.videoroomkit.ui.waitingroom

import android.view.View
import android.widget.Toast
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.databinding.IamSignUpFragmentBinding

class WaitingRoomTargetClickListener(private val target: Any, private val classId: Int) : View.OnClickListener {
    override fun onClick(view: View) = when (classId) {
        0 -> { target as WaitingRoomActivity; Toast.makeText(target, target.getString(R.string.videoroomkit_cannot_show_room_info), Toast.LENGTH_SHORT).show() }
        else -> { target as IamSignUpFragmentBinding; target.webviewContainer.webview.reload() }
    }
}
