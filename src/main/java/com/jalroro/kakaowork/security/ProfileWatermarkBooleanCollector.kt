/*
 * Reduces each SpaceProperty to one Boolean, true only when enableWaterMark and
 * showProfileWatermark are both set, and emits it downstream.
 */
package com.jalroro.kakaowork.security

import com.jalroro.kakaowork.data.source.remote.model.setting.SpaceProperty
import kotlinx.coroutines.flow.FlowCollector

/**
 * [SpaceProperty] 를 [Boolean] 으로 변환.
 */
class ProfileWatermarkBooleanCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<SpaceProperty> {

    override suspend fun emit(value: SpaceProperty) {
        // There is one downstream emission per upstream value, so repeated equal values pass
        // through unchanged.
        value.let { it.enableWaterMark && it.showProfileWatermark }
            .let { collector.emit(it) }
    }
}
