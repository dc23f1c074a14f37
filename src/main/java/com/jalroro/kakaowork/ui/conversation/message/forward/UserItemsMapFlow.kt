/*
 * Maps each keyword from the upstream flow to a list of users. Collecting it wraps the caller's
 * collector in UserItemsMapCollector, so one lookup runs per emitted keyword.
 */
package com.jalroro.kakaowork.ui.conversation.message.forward

import com.jalroro.kakaowork.data.source.remote.model.user.User

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UserItemsMapFlow(
    private val flow: Flow<String>,
    private val defaultUsers: Deferred<List<User>>,
    private val model: MessageForwardViewModel
) : Flow<List<User>> {

    override suspend fun collect(collector: FlowCollector<List<User>>) {
        flow.collect(UserItemsMapCollector(collector, defaultUsers, model))
    }
}
