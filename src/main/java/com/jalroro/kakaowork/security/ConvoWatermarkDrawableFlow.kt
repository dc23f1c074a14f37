/*
 * Wraps a Boolean flow as a Drawable flow. Each collect call collects the upstream again through a
 * new ConvoWatermarkDrawableCollector that shares the given Watermark.
 */
package com.jalroro.kakaowork.security

import android.graphics.drawable.Drawable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ConvoWatermarkDrawableFlow(
    private val upstream: Flow<Boolean>,
    private val watermark: Watermark
) : Flow<Drawable> {

    override suspend fun collect(collector: FlowCollector<Drawable>) {
        upstream.collect(ConvoWatermarkDrawableCollector(collector, watermark))
    }
}
