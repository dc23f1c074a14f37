/*
 * Maps each Boolean to a Drawable for the downstream collector. True builds a new watermark
 * drawable and false gives a transparent ColorDrawable, so the collector never receives null.
 */
package com.jalroro.kakaowork.security

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import kotlinx.coroutines.flow.FlowCollector

class ProfileWatermarkDrawableCollector(
    private val collector: FlowCollector<Drawable>,
    private val watermark: Watermark
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        (if (value) {
            // A new drawable is built for every true value, so its timestamp is taken at emission
            // time.
            watermark.drawable()
        } else {
            ColorDrawable(Color.TRANSPARENT)
        }).let {
            collector.emit(it)
        }
    }
}
