/*
 * Click listener that only records an analytics event, with fixed category and action strings and
 * no parameters.
 */
package com.jalroro.kakaowork.ui.main.workboard.post_detail

import android.view.View
import com.jalroro.kakaowork.common.util.Analytics

class CommentEditorClickLogger() : View.OnClickListener {
    override fun onClick(v: View) {
        Analytics.event("\uae00 \uc0c1\uc138 \ud654\uba74 \uc870\ud68c", "\ub313\uae00 \uc785\ub825\ucc3d \ud074\ub9ad", null)
    }
}
