/*
 * Relays adapter callbacks to DocViewerActivity's views. An image tap fades the toolbar out or in
 * and then hides or shows the action bar and bottom layout, restarting the position text's three
 * second hide timer through the activity's shared handler. Touch and load callbacks switch list
 * flipping on or off and hide the conversion progress.
 */
package com.jalroro.kakaowork.ui.conversation.docviewer

import android.animation.Animator
import android.view.View

internal class DocViewerListener(private val activity: DocViewerActivity) : DocViewListener {
    override fun onClickImageDetail() {
        activity.supportActionBar?.apply {
            activity.dataBinding.toolbar.animate()
                .setDuration(200)
                .alpha((if (isShowing) 0f else 1f))
                .setListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                        activity.showTextViewFadeIn(activity.dataBinding.tvCurrentPosition)
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        if (isShowing){
                            hide()
                            activity.dataBinding.bottomLayout.visibility = View.GONE
                        }else {
                            show()
                            activity.dataBinding.bottomLayout.visibility = View.VISIBLE
                            activity.showTextViewFadeIn(activity.dataBinding.tvCurrentPosition)
                        }

                        // Restarting the timer here keeps the position text up for three seconds
                        // after each toggle.
                        activity.hidePositionTextHandler.run {
                            removeCallbacks(activity.hidePositionTextRunnable)
                            postDelayed(activity.hidePositionTextRunnable, 3000)
                        }

                    }

                    override fun onAnimationCancel(animation: Animator) {
                        // This method is intentionally left blank to override the Animator.AnimatorListener interface.
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                        // This method is intentionally left blank to override the Animator.AnimatorListener interface.
                    }
                })
        }
    }

    override fun onTouchPhotoView(isMove: Boolean) {
        // flipEnabled follows isMove as reported by the touched page.
        activity.dataBinding.rvDocumentView.flipEnabled = isMove
    }

    override fun onImageLoaded() {
        activity.dataBinding.llDocProgress.visibility = View.GONE
    }

    /**
     * A failed load also hides the progress, so the spinner does not stay up with nothing left to
     * wait on.
     */
    override fun onImageLoadFailed() {
        activity.dataBinding.llDocProgress.visibility = View.GONE
    }
}
