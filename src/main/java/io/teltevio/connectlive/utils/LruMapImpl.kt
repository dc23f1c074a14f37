package io.teltevio.connectlive.utils

class LruMapImpl constructor(maxSize: Int) : LinkedHashMap<Any?, Any?>(
    maxSize, 0.75f, /* accessOrder= */true
) {

    private val maxSize: Int

    /**
     * Access order plus this check evicts the least recently used entry.
     */
    override fun removeEldestEntry(eldest: MutableMap.MutableEntry<Any?, Any?>?): Boolean {
        return size > maxSize
    }

    init {
        this.maxSize = maxSize
    }
}

/**
 * A map that keeps only the [maxSize] most recently used entries.
 */
@Suppress("UNCHECKED_CAST")
fun <K, V> LruMap(maxSize: Int = 32): MutableMap<K, V> = LruMapImpl(maxSize) as MutableMap<K, V>
