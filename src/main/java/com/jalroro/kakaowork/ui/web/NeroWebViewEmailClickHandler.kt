/*
 * Handles an email string by classId: id 0 passes it to a wrapped function, and any other id, for
 * a ProfileActivity, logs an analytics event and shows a bottom sheet titled with the address. The
 * sheet offers send and copy buttons, and both listeners share one EmailBottomSheetFactory built
 * from the address.
 */
package com.jalroro.kakaowork.ui.web

import android.content.res.Resources
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.ui.user.profile.SimpleActionBottomSheetBuilder
import com.jalroro.kakaowork.ui.user.profile.viewer.BottomSheetShowListener
import com.jalroro.kakaowork.ui.user.profile.viewer.EmailBottomSheetFactory
import com.jalroro.kakaowork.ui.user.profile.viewer.EmailCopyClickListener
import com.jalroro.kakaowork.ui.user.profile.viewer.EmailSendClickListener
import com.jalroro.kakaowork.ui.user.profile.viewer.ProfileActivity

/**
 * Merged lambda bodies; [classId] selects which one runs.
 */
class NeroWebViewEmailClickHandler(
    private val target: Any,
    private val classId: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (classId) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                (target as (Any?) -> Any?).invoke(p1 as String)
                return Unit
            }
            else -> {
                val activity = target as ProfileActivity
                val email = p1 as String
                Analytics.event("\ud504\ub85c\ud544", "\ud734\ub300\uc804\ud654 \ud074\ub9ad", null)
                val factory = EmailBottomSheetFactory(email)
                SimpleActionBottomSheetBuilder(activity).apply {
                    title = email
                    // The 370 is scaled by the system display density and truncated to whole
                    // pixels. For example, at density 2.0 this gives 740 px, and at 2.75 it gives
                    // 1017 px.
                    peekHeight = (370f * Resources.getSystem().displayMetrics.density).toInt()
                    addButton(R.string.menu_send_email, EmailSendClickListener(factory, activity))
                    addButton(R.string.menu_copy_email, EmailCopyClickListener(factory, activity))
                }.build()
                    .apply {
                        // The show listener is attached before show() is called, so it is already
                        // in place when the sheet appears.
                        setOnShowListener(BottomSheetShowListener())
                        show()
                    }
                return Unit
            }
        }
    }
}
