/*
 * Adapts a two-id activity result to a lambda, passing the pair's first and second ids in that
 * order.
 */
package com.jalroro.kakaowork.ui.main.workboard.components

import androidx.activity.result.ActivityResultCallback

internal class PairResultCallback(private val action: (Long, Long) -> Unit) : ActivityResultCallback<Pair<Long, Long>> {
    override fun onActivityResult(result: Pair<Long, Long>) {
        action(result.first, result.second)
    }
}
