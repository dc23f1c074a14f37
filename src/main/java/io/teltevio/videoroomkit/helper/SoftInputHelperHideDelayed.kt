/*
 * Hides the soft keyboard for the view's window after delayMillis, on the main dispatcher in a new
 * CoroutineScope; the returned Job can cancel this during the delay.
 */
package io.teltevio.videoroomkit.helper

import android.content.Context
import android.content.Context.INPUT_METHOD_SERVICE
import android.view.View
import android.view.inputmethod.InputMethodManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal fun hideSoftInputDelayed(
    delayMillis: Long,
    context: Context,
    view: View?
) = CoroutineScope(Dispatchers.Main).launch {
    delay(delayMillis)
    // A null view fails only after the delay, inside the coroutine.
    val checkedView = checkNotNull(view) { "view is null" }
    val imm = context.getSystemService(
        INPUT_METHOD_SERVICE
    ) as InputMethodManager
    imm.hideSoftInputFromWindow(checkedView.windowToken, 0)
}
