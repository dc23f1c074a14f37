/*
 * Holds pending outgoing messages keyed by requestId in a synchronized HashMap, so a message added
 * twice under the same requestId replaces the earlier one. Lookups and removal go by requestId,
 * while iteration hands out a snapshot sorted by createdAt, oldest first.
 */
package com.jalroro.kakaowork.domain.model.message

import java.util.Collections
import java.util.Comparator
import java.util.HashMap

class SendMessageSet : Iterable<SendMessage> {
    companion object {
        // Orders pending messages by their creation order
        val comparator: Comparator<SendMessage> = Comparator { first, second ->
            first.createdAt.compareTo(second.createdAt)
        }
    }

    private val map: MutableMap<String, SendMessage> = Collections.synchronizedMap(HashMap<String, SendMessage>())

    @Synchronized
    fun add(item: SendMessage): Boolean {
        // Always returns true, even when an existing entry was replaced.
        map.put(item.requestId, item)
        return true
    }

    fun clear() {
        map.clear()
    }

    operator fun contains(requestId: String): Boolean {
        return map.containsKey(requestId)
    }

    operator fun get(requestId: String): SendMessage? {
        return map[requestId]
    }

    fun getAll(): Collection<SendMessage> {
        // Returns the map's live values view in hash order, not the sorted snapshot the iterator
        // gives.
        return map.values
    }

    override fun iterator(): Iterator<SendMessage> {
        val iteratable: MutableCollection<SendMessage> = map.values
        // Copying before sorting keeps later adds or removes from affecting this iteration, and
        // the returned iterator cannot remove.
        val newList = iteratable.toMutableList()
        Collections.sort(newList, comparator)
        return Collections.unmodifiableList(newList).iterator()
    }

    @Synchronized
    fun remove(message: SendMessage): Boolean {
        // Matches only by requestId, so a different instance with the same requestId is removed
        // too; returns false when absent.
        return if (map.containsKey(message.requestId)) {
            val removed = map[message.requestId]
            if (removed != null) {
                map.remove(removed.requestId)
                true
            } else {
                false
            }
        } else {
            false
        }
    }

    fun size(): Int {
        return map.size
    }

    @Synchronized
    fun remove(requestId: String): Boolean {
        return if (map.containsKey(requestId)) {
            val removed = map[requestId]
            if (removed != null) {
                map.remove(removed.requestId)
                true
            } else {
                false
            }
        } else {
            false
        }
    }
}
