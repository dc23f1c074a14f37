package io.teltevio.videoroomkit.widget

import android.view.View
import io.teltevio.videoroomkit.helper.OnThrottleClickListener

fun <T : View> T.doOnClick(onClick: (T) -> Unit) = setOnClickListener { onClick(this) }

/**
 * Clicks within [interval] ms of the last accepted one are dropped.
 */
fun View.onThrottleClick(interval: Long = 500L, onClick: (View) -> Unit) =
    setOnClickListener(OnThrottleClickListener({ onClick(it) }, interval))
