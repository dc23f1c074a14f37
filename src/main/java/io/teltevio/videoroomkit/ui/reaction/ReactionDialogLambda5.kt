/*
 * Dispatches on classId to one of three holder types. With 1, it shows the biometric-changed
 * dialog over a LockActivity; with 2, it opens a post's detail from FilteredPostsActivity. With
 * any other value, it makes IAMSignUpFragment's activity go back. Each branch casts the argument,
 * but only the post is used.
 */
package io.teltevio.videoroomkit.ui.reaction

import android.content.Context
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.data.source.remote.model.workboard.PostDto
import com.jalroro.kakaowork.internal.setOkButton
import com.jalroro.kakaowork.ui.lock.LockActivity
import com.jalroro.kakaowork.ui.main.workboard.components.startPostDetail
import com.jalroro.kakaowork.ui.main.workboard.posts.FilteredPostsActivity
import com.jalroro.kakaowork.ui.start.signup.iam.IAMSignUpFragment

class ReactionDialogLambda5(private val classId: Int, private val f0: Any) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {

        when (classId) {
            1 -> {
                val activity = f0 as LockActivity
                // Any argument other than Unit makes this cast throw before the dialog appears.
                val units = p1 as Unit
                activity.clear()
            }
            2 -> {
                val activity = f0 as FilteredPostsActivity
                val post = p1 as PostDto
                activity.startPostDetail(post)
            }
            else -> {
                val fragment = f0 as IAMSignUpFragment
                // The cast accepts null, and the message is not read afterwards.
                val permissionMessage = p1 as String?
                fragment.requireActivity().onBackPressed()
            }

        }
        return Unit
    }

    /**
     * The receiver is used as the dialog's Context, so a receiver that is not a Context throws
     * ClassCastException.
     */
    private fun Any.clear() {
        MaterialAlertDialogBuilder(this as Context)
            .setTitle(R.string.biometric_changed_title)
            .setMessage(R.string.biometric_changed_message)
            .setOkButton(R.string.btn_confirm) {
            }.show()
    }
}
