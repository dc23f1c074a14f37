/*
 * Passes a SpaceProperty to the wrapped collector only when its enableWorkboard flag is true.
 * Properties with the flag off are dropped without any emission.
 */
package com.jalroro.kakaowork.ui.main.viewmodel

import com.jalroro.kakaowork.data.source.remote.model.setting.SpaceProperty
import kotlinx.coroutines.flow.FlowCollector

class EnabledWorkboardFilterCollector(
    private val collector: FlowCollector<SpaceProperty>
) : FlowCollector<SpaceProperty> {

    override suspend fun emit(property: SpaceProperty) {
        if (property.enableWorkboard) {
            collector.emit(property)
        }
    }
}
