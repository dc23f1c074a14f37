/*
 * Puts a finger-drawing screen into eraser mode when the attached view is clicked. It sets the
 * drawing view's pen type, updates the seekbar toggle and the selected icon, and hides the color
 * list.
 */
package io.teltevio.videoroomkit.ui.waitingroom

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.jalroro.kakaowork.ui.mediapicker.FingerDrawActivity
import com.jalroro.kakaowork.ui.mediapicker.widget.FingerDrawView

internal class FingerDrawEraserClickListener(
    private val activity: AppCompatActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The constructor accepts any AppCompatActivity, but this cast throws unless it is a
        // FingerDrawActivity.
        val activity = activity as FingerDrawActivity
        activity.viewBinding.fingerDrawView.penType = FingerDrawView.PenType.ERASER
        activity.onClickMenuToggleSeekbar(FingerDrawActivity.IconSelectType.ERASER)
        activity.setIconSelected(FingerDrawActivity.IconSelectType.ERASER)
        activity.viewBinding.rvColors.visibility = View.GONE
    }
}
