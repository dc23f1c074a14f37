/*
 * Covers the local display during screen sharing with an inflated layer whose button stops the
 * user's own share through ConferenceService.
 */
package io.teltevio.videoroomkit.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.jalroro.kakaowork.R
import io.teltevio.videoroomkit.service.ConferenceService

/**
 * 화면 공유 시 내 디스플레이 화면을 가로막는 레이어 뷰
 */
class ScreenShareCover(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs, 0) {


    init {
        val view = LayoutInflater.from(context).inflate(R.layout.videoroomkit_cover_screen_share, this, false)
        addView(view)
        // A missing button or text view fails construction with a NullPointerException that names
        // the resource. The text view is looked up only to check that it exists.
        val videoroomkitButton = ViewBindings.findChildViewById<TextView>(view, R.id.videoroomkit_button)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.videoroomkit_button))
            )
        ViewBindings.findChildViewById<TextView>(view, R.id.videoroomkit_textview)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.videoroomkit_textview))
            )
        videoroomkitButton.setOnClickListener {
            // Uses the constructor's context, so the view's own context is what reaches the
            // service.
            ConferenceService.stopMyScreenShare(context)
        }
    }
}
