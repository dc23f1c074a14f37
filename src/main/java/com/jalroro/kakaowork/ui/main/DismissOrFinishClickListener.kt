/*
 * A click listener whose action depends on classId. 0 dismisses a CreateConversationDialog and any
 * other value finishes a SearchActivity, so target must be of the matching type.
 */
package com.jalroro.kakaowork.ui.main

import android.view.View
import com.jalroro.kakaowork.ui.search.SearchActivity

class DismissOrFinishClickListener(
    private val target: Any,
    private val classId: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (classId) {
            0 -> (target as CreateConversationDialog).dismissAllowingStateLoss()
            else -> (target as SearchActivity).finish()
        }
    }
}
