/*
 * One no-argument callback whose behavior depends on classId. Id 0 clears through function("") and
 * then runs a delete action; any other id sends a ShareSmsb event built from state.
 */
package com.jalroro.kakaowork.composable

import androidx.compose.runtime.State
import com.jalroro.kakaowork.ui.setting.admin.smsb.ReplaceSmsbEvent

internal class TextFieldWithDeleteLambda(
    private val function: (Any) -> Unit,
    private val classId: Int,
    private val payload: Any?,
) : () -> Unit {
  override fun invoke() {
    when (classId) {
      0 -> {
        // payload must be a nullable no-argument function here; a null payload skips the second
        // step.
        @Suppress("UNCHECKED_CAST") val onDeleteAction = payload as (() -> Unit)?
        function("")
        onDeleteAction?.invoke()
      }

      else -> {
        // payload must be a State of a Pair. A first element that is neither String nor null
        // throws ClassCastException.
        @Suppress("UNCHECKED_CAST") val state = payload as State<Pair<Any?, Any?>>
        function(ReplaceSmsbEvent.ShareSmsb(state.value.first as String?))
      }
    }
  }
}
