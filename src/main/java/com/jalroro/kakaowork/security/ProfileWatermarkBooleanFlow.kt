/*
 * Wraps a SpaceProperty flow as a Boolean flow. Each collect call collects the upstream again
 * through a new ProfileWatermarkBooleanCollector.
 */
package com.jalroro.kakaowork.security

import com.jalroro.kakaowork.data.source.remote.model.setting.SpaceProperty
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * [SpaceProperty] 를 [Boolean] 으로 변환.
 */
class ProfileWatermarkBooleanFlow(
    private val upstream: Flow<SpaceProperty>
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(ProfileWatermarkBooleanCollector(collector))
    }
}
