/*
 * Forwards a value downstream only when its infoName equals "upload_user_key"; all other values
 * are dropped silently.
 */
package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.source.remote.model.NotiInfoRecv

import kotlinx.coroutines.flow.FlowCollector

internal class ObserveRecvUpdateUserKeyFilterCollector<T>(
    private val downstream: FlowCollector<T>
): FlowCollector<T> {

    override suspend fun emit(value: T) {
        // The cast assumes every value is a NotiInfoRecv; any other type throws
        // ClassCastException.
        if ((value as NotiInfoRecv).infoName == "upload_user_key") {
            downstream.emit(value)
        }
    }
}
