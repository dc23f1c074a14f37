/*
 * Forwards the space of each incoming AccountEntity to the downstream collector.
 */
package com.jalroro.kakaowork.ui.main.viewmodel

import com.jalroro.kakaowork.data.source.local.database.entity.AccountEntity
import com.jalroro.kakaowork.data.source.remote.model.SpaceDto
import kotlinx.coroutines.flow.FlowCollector

class SpaceCollector constructor(private val downstream: FlowCollector<SpaceDto>) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // An upstream value that is not an AccountEntity fails this cast and ends collection with
        // an exception.
        downstream.emit((value as AccountEntity).space)
    }
}
