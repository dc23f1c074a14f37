package com.jalroro.kakaowork.ui.emoticon

import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.jalroro.kakaowork.internal.keyboard.KeyboardDetectorManager
import com.kakao.emoticon.model.EmoticonViewParam
import com.kakao.emoticon.ui.widget.EmoticonPreview
import com.kakao.emoticon.util.ScreenUtils

/**
 * Where the picked emoticon is previewed in the conversation screen: in portrait [emoticonPortView],
 * the preview placed above the input; in landscape a preview laid over the screen just above the
 * input ([emoticonRootPreview]), which slides half down while the soft keyboard is open.
 */
class EmoticonSlidePreview(
    private val context: Context,
    private val keyboardDetectorManager: KeyboardDetectorManager,
) {
    var emoticonPortView: EmoticonPreview? = null

    /** The landscape preview while it is shown, else null. */
    var emoticonRootPreview: EmoticonPreview? = null
        private set

    /** True while the soft keyboard, not the emoticon tab, is below the landscape preview. */
    var isKeyboardMode = false

    val closeClickListener = View.OnClickListener { hidePreview(null) }

    val slideHalfDown: Animator
        get() = slide(0f, 0.5f)

    val slideHalfToFullDown: Animator
        get() = slide(0.5f, 0f)

    /** Moves the landscape preview down by the given parts of its height. */
    private fun slide(fromPart: Float, toPart: Float): Animator {
        val preview = emoticonRootPreview
        val height = preview?.height?.toFloat() ?: 0f
        return ObjectAnimator.ofFloat(preview, View.TRANSLATION_Y, height * fromPart, height * toPart)
    }

    fun isShown(): Boolean = emoticonRootPreview != null

    /**
     * Shows [word] in the preview of the current orientation (in landscape the inline one is
     * hidden); a non-null [listener] closes it.
     */
    fun showPreview(word: EmoticonViewParam, listener: View.OnClickListener?) {
        if (!ScreenUtils.isLandscape()) {
            emoticonPortView?.showPreview(word, listener)
            return
        }
        emoticonPortView?.hidePreview()
        val preview = emoticonRootPreview ?: EmoticonPreview(context).also {
            val content = (context as Activity).findViewById<ViewGroup>(android.R.id.content)
            content.addView(it, FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM,
            ).apply { bottomMargin = keyboardDetectorManager._keyboardInputPositionY.value })
            emoticonRootPreview = it
        }
        preview.showPreview(word, listener)
    }

    /** Removes the landscape preview, then runs [endAction]. */
    fun hidePreview(endAction: Runnable?) {
        emoticonRootPreview?.let { (it.parent as? ViewGroup)?.removeView(it) }
        emoticonRootPreview = null
        endAction?.run()
    }
}
