/*
 * Builds caches from one DiskCacheFactory over a fresh temporary folder, one cache per item folder
 * name. Bytes put under a key read back from a new cache for the same folder but not from another
 * folder, and a zero-length entry reads as absent.
 */
package com.kakao.emoticon.cache

import java.nio.file.Files
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** Downloaded emoticons are kept per item folder and read back by key. */
class DiskCacheTest {
    private val factory = DiskCacheFactory(Files.createTempDirectory("emoticon").toFile())

    @Test
    fun storedBytesAreReadBackFromTheSameItemOnly() {
        val key = Key("emoticon_7")
        factory.build("4412_2")!!.put(key, byteArrayOf(1, 2, 3))
        assertArrayEquals(byteArrayOf(1, 2, 3), factory.build("4412_2")!!.get(key)!!.readBytes())
        assertNull(factory.build("4412_3")!!.get(key))
    }

    @Test
    fun emptyEntryIsAMiss() {
        val key = Key("emoticon_8")
        factory.build("4412_2")!!.put(key, ByteArray(0))
        assertNull(factory.build("4412_2")!!.get(key))
    }
}
