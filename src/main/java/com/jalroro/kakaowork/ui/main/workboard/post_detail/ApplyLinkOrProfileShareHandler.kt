/*
 * Handles a one-argument callback whose meaning depends on classId. For 0, the activity must be a
 * PostDetailActivity and the argument a link string, which is applied to its editor. For any other
 * value, the activity must be a ProfileShareActivity and the argument a ProfileShareEvent, which
 * either finishes the activity or opens ProfileShareUrlActivity. The casts tie classId to the
 * activity and argument types, so a mismatched pair throws at the cast.
 */
package com.jalroro.kakaowork.ui.main.workboard.post_detail

import android.app.Activity
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.jalroro.kakaowork.common.util.startActivity
import com.jalroro.kakaowork.ui.user.profile.share.ProfileShareActivity
import com.jalroro.kakaowork.ui.user.profile.share.ProfileShareEvent
import com.jalroro.kakaowork.ui.user.profile.share_url.ProfileShareUrlActivity

class ApplyLinkOrProfileShareHandler(
    activity: AppCompatActivity,
    val classId: Int,
) : Function1<Any?, Unit> {
    val activity: AppCompatActivity = activity

    override fun invoke(
        p1: Any?,
    ) {
        when (this.classId) {
            0 -> {
                val postDetailActivity = this.activity as PostDetailActivity
                val link = p1 as String
                postDetailActivity.binding.editor.applyLink(link)
            }
            else -> {
                val shareActivity: Activity = this.activity as ProfileShareActivity
                when (val event = p1 as ProfileShareEvent) {
                    is ProfileShareEvent.BackPressed -> shareActivity.finish()
                    is ProfileShareEvent.StartShareUrl -> {
                        val intent = Intent(shareActivity, ProfileShareUrlActivity::class.java)
                        // The two start events build the same intent and differ only in the
                        // boolean share_qr extra: false here, true for StartShareQr.
                        intent.putExtra("share_qr", false)
                        startActivity(shareActivity, intent)
                    }
                    is ProfileShareEvent.StartShareQr -> {
                        val intent = Intent(shareActivity, ProfileShareUrlActivity::class.java)
                        intent.putExtra("share_qr", true)
                        startActivity(shareActivity, intent)
                    }
                }
            }
        }
    }
}
