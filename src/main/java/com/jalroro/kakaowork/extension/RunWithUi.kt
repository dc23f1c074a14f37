/*
 * Optionally shows loading on the top activity, then runs the block in the caller's scope. This
 * function never dismisses the loading indicator.
 */
package com.jalroro.kakaowork.extension

import com.jalroro.kakaowork.internal.findTopActivity
import com.jalroro.kakaowork.internal.showLoading
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.runWithUi(showLoading: Boolean, block: suspend CoroutineScope.() -> Unit) {
    if (showLoading) {
        showLoading(findTopActivity())
    }
    block.invoke(this)
}
