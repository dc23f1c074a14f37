/*
 * Focus listener that makes the post box visible on every focus change, including loss of focus,
 * since hasFocus is not checked.
 */
package com.jalroro.kakaowork.ui.main.workboard.post_detail

import android.view.View

class ShowPostBoxOnFocusChange(
    val activity: PostDetailActivity,
) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        val postBox: View = this.activity.binding.postBox
        postBox.visibility = View.VISIBLE
    }
}
