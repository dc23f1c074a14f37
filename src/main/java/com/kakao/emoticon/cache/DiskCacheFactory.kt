package com.kakao.emoticon.cache

import java.io.File

/** Gives each item (dirKey) its own folder under root. */
class DiskCacheFactory(private val root: File) {
    fun build(dirKey: String): DiskCache? = File(root, dirKey).takeIf { it.isDirectory || it.mkdirs() }?.let(::DiskCache)
}

class DiskCache(private val dir: File) {
    fun get(key: Key): File? = File(dir, key.value).takeIf { it.isFile && it.length() > 0 }

    /** Writes through a temporary file, so a reader never sees a half-written entry. */
    fun put(key: Key, bytes: ByteArray): File {
        val temp = File(dir, key.value + ".tmp")
        temp.writeBytes(bytes)
        val file = File(dir, key.value)
        temp.renameTo(file)
        return file
    }
}
