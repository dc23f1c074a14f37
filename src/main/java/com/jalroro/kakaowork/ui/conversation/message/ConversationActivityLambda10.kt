/*
 * No-argument factory whose classId picks one of three results built from target. Case 0 is a
 * drawer toggle from a ConversationActivity's drawer layout and toolbar. Case 1 runs a bottom
 * sheet's cancel callback and then dismisses the sheet. Any other case inflates the post-detail
 * layout into a PostDetailActivityBinding, checking the required child views in a fixed order and
 * throwing at the first one that is absent.
 */
package com.jalroro.kakaowork.ui.conversation.message

import android.widget.ImageButton
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.databinding.PostDetailActivityBinding
import com.jalroro.kakaowork.ui.conversation.setting.SimpleEditBottomSheetDialogFragment
import com.jalroro.kakaowork.ui.main.workboard.components.edittext.BoardEditText
import com.jalroro.kakaowork.ui.main.workboard.post_detail.PostDetailActivity

class ConversationActivityLambda10(private val target: Any, private val classId: Int) : Function0<Any?> {
   override fun invoke(): Any? {
      return when (classId) {
         0 -> {
            val activity = target as ConversationActivity
            val drawerLayout = activity.binding.drawerLayout
            val toolbar = activity.binding.toolbar
            // The toggle object itself is what invoke returns, and a new one is constructed on
            // every call.
            `ConversationActivity$drawerToggle$2$1`(activity, drawerLayout, toolbar)
         }
         1 -> {
            val fragment = target as SimpleEditBottomSheetDialogFragment
            // onCancel is optional; when it is null nothing runs, but the sheet is still
            // dismissed.
            fragment.onCancel?.invoke()
            fragment.dismiss()
            Unit
         }
         else -> {
            val activity = target as PostDetailActivity
            // Inflated with no parent and not attached, so the root is a detached view; it is cast
            // to ConstraintLayout when the binding is built.
            val view = activity.layoutInflater.inflate(R.layout.post_detail_activity, null, false)
            // Tracks the id of the first required view that could not be found
            var missingId = R.id.btn_send
            val btnSend = ViewBindings.findChildViewById<ImageButton>(view, R.id.btn_send)
            if (btnSend != null) {
               // Example: if btn_send is found but editor is absent, missingId stays R.id.editor
               // and the exception names that view.
               missingId = R.id.editor
               val editor = ViewBindings.findChildViewById<BoardEditText>(view, R.id.editor)
               if (editor != null) {
                  missingId = R.id.layout_mention_suggest
                  val layoutMentionSuggest = ViewBindings.findChildViewById<ComposeView>(view, R.id.layout_mention_suggest)
                  if (layoutMentionSuggest != null) {
                     missingId = R.id.layout_post_detail
                     val layoutPostDetail = ViewBindings.findChildViewById<ComposeView>(view, R.id.layout_post_detail)
                     if (layoutPostDetail != null) {
                        missingId = R.id.line
                        // The line view is only checked for presence; it is not passed to the
                        // binding constructor.
                        if (ViewBindings.findChildViewById<android.view.View>(view, R.id.line) != null) {
                           missingId = R.id.post_box
                           val postBox = ViewBindings.findChildViewById<ComposeView>(view, R.id.post_box)
                           if (postBox != null) {
                              return PostDetailActivityBinding(view as ConstraintLayout, btnSend, editor, layoutMentionSuggest, layoutPostDetail, postBox)
                           }
                        }
                     }
                  }
               }
            }

            // Reached only when some required view was missing; the id is turned into its full
            // resource name for the message.
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
         }
      }
   }
}
