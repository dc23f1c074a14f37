/*
 * Holds one conversation's messages in a TreeMap sorted by id, exposed as a MutableCollection.
 * Mutations synchronize on the instance, and update only replaces ids between the current first
 * and last. onRecvMessageListResp sets the flag that noMore() reads.
 */
package com.jalroro.kakaowork.domain.model.message

import java.util.TreeMap
import java.util.concurrent.atomic.AtomicBoolean

class MessageList(val convoId: Long) : MutableCollection<Message> {
    private val noMore = AtomicBoolean(false)
    /**
     * Stores true when called with a null error, false otherwise.
     */
    val onRecvMessageListResp = { err: String? ->
        noMore.set(err == null)
    }

    // Messages ordered by their id
    private val map = TreeMap<Key, Message>(compareBy<Key> { it.id })

    override val size get() = map.size
    override fun isEmpty(): Boolean = map.isEmpty()
    override fun iterator(): MutableIterator<Message> = map.values.iterator()
    @Synchronized
    override fun clear() = map.clear()
    @Synchronized
    override fun addAll(elements: Collection<Message>) =
            if (elements.fold(false) { acc, message ->
                add(message) || acc
            }) true else false
    override fun containsAll(elements: Collection<Message>) =
            !elements.any { !contains(it) }
    @Synchronized
    override fun removeAll(elements: Collection<Message>) =
            if (elements.fold(false) { acc, message ->
                remove(message) || acc
            }) true else false
    @Synchronized
    override fun retainAll(elements: Collection<Message>) =
            if (map.values.toList().fold(false) { acc, msg ->
                if (elements.contains(msg)) return@fold acc
                remove(msg) || acc
            }) true else false
    @Synchronized
    fun update(message: Message): Boolean {
        val first = this.firstMessage?.id ?: 0L
        val last = this.lastMessage?.id ?: 0L
        // With first 10 and last 20, id 15 is stored and id 25 rejected; on an empty list only id
        // 0 passes.
        return if (message.id in first ..last) {
            (map.put(Key(message.id), message) != null)
        } else {
            false
        }
    }
    @Synchronized
    override fun add(element: Message): Boolean =
        map.put(Key(element.id), element) == null
    override fun contains(element: Message): Boolean = map.containsValue(element)
    @Synchronized
    override fun remove(element: Message): Boolean =
        if (map.containsValue(element)) {
            map.remove(Key(element.id)) != null
        } else {
            false
        }

    @Synchronized
    operator fun get(id: Long): Message? = map[Key(id)]
    @Synchronized
    fun list(): List<Message> = map.values.toMutableList()

    @get:Synchronized
    val firstMessage: Message? get() = map.firstEntry()?.value
    @get:Synchronized
    val lastMessage: Message? get() = map.lastEntry()?.value

    fun noMore() = noMore.get()

    inner class Key(val id: Long) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as Key
            return id == other.id
        }
        override fun hashCode(): Int = id.hashCode()
    }
}
