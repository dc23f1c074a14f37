package com.jalroro.kakaowork.data.source.remote.realtime

import kotlinx.coroutines.launch
import timber.log.Timber

internal suspend fun RTSocket.unbindConversationChannel(conversationId: Long) {

    // Every read and write of the map and its counts happens under this lock, so concurrent
    // unbinds cannot lose a decrement.
    synchronized(conversationChannelMap) {

        val currentBindInfo = conversationChannelMap[conversationId]

        // No conversation channel bonded
        if (currentBindInfo == null) {
            Timber.tag("RTSocket").w("$this unbindConversationChannel: NO BONDED CHANNEL ($conversationId)")
            return
        }

        // Another receivers hold this conversationChannel
        if (currentBindInfo.count > 1) {

            // Other holders remain, so only the count drops (3 becomes 2) and the channel stays
            // open.
            conversationChannelMap[conversationId] =
                currentBindInfo.copy(count = currentBindInfo.count - 1)

            return
        }

        // No one hold this conversationChannel: then expire this conversationChannel
        currentBindInfo.channelKeeper.scope.launch {
            // invokeOnCompletion runs destroy even if expiring fails or is cancelled.
            expireChannelKeeper(currentBindInfo.channelKeeper)

        }.invokeOnCompletion { currentBindInfo.channelKeeper.destroy()  }

        // And remove this conversationChannel from map
        conversationChannelMap.remove(conversationId)

        // tryEmit does not suspend, so it can run inside the synchronized block.
        conversationChannelMapFlow.tryEmit(conversationChannelMap)
    }
}
