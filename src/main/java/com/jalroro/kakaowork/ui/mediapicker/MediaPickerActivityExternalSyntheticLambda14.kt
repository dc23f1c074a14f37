/*
 * Runs one of five callbacks on a captured target, chosen by classId. The cases create a picker
 * temp file, return the captured activity, call a captured function, toggle a search empty state,
 * or retry code verification.
 */
package com.jalroro.kakaowork.ui.mediapicker

import android.view.View
import com.jalroro.kakaowork.ui.conversation.imagedetail.ImageDetailActivity
import com.jalroro.kakaowork.ui.search.result.SearchResultFragment
import com.jalroro.kakaowork.ui.start.signin.code.CodeVerificationViewModel

// Several small callbacks share this class; classId selects the one that runs.
class MediaPickerActivityExternalSyntheticLambda14(val target: Any?, val classId: Int) :
    () -> Any? {
  override fun invoke(): Any? {
    when (classId) {
      0 -> {
        (target as MediaPickerActivity).createTempFile()
        return Unit
      }
      1 -> {
        val activity = target as ImageDetailActivity
        // Returns the captured activity itself, not Unit, so the caller receives the instance.
        return activity
      }
      2 -> {
        (target as () -> Any?)()
        return Unit
      }
      3 -> {
        val fragment = target as SearchResultFragment
        // An item count of 0 shows the empty container. Any other count, such as 3, hides it with
        // GONE, which also removes it from layout.
        val visibility = if (fragment.searchAdapter.itemCount == 0) View.VISIBLE else View.GONE
        fragment.dataBinding.emptyContainer.visibility = visibility
        return Unit
      }
      else -> {
        (target as CodeVerificationViewModel).onClickRetry()
        return Unit
      }
    }
  }
}
