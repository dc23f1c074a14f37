package io.teltevio.videoroomkit.ui.conference

import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import io.teltevio.videoroomkit.databinding.VideoroomkitEmojiBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class EmojiAnimationTrayAnimationListener(
    private val emojiBinding: VideoroomkitEmojiBinding,
    private val emojiAnimationTray: EmojiAnimationTray,
    private val trayInfo: TrayInfo
) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {
        emojiBinding.rootView.visibility = View.VISIBLE
    }

    override fun onAnimationEnd(animation: Animation?) {
        emojiBinding.rootView.visibility = View.GONE

        // Removal runs as a separate main-thread task, not inside this callback; it requires the
        // placeholder's parent to be a ViewGroup, and never runs if the lifecycle is destroyed
        // first.
        emojiAnimationTray.lifecycleScope.launch(Dispatchers.Main) {
            (trayInfo.placeHolder.parent as ViewGroup).removeView(emojiBinding.rootView)
        }
    }
    override fun onAnimationRepeat(animation: Animation?) {
    }
}
