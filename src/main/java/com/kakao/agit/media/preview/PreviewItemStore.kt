package com.kakao.agit.media.preview

/**
 * The images handed to ImagePreviewActivity, which its intent names by id only: a writer's attachment under its own
 * id, a group's loaded images under their repository's id. Kept in memory while the process lives.
 */
object PreviewItemStore {
    private val items = HashMap<String, List<ImagePreviewItem>>()

    /** [item] under its id: alone when [replace], else after the images already there. */
    @JvmStatic
    @Synchronized
    fun add(item: ImagePreviewItem, replace: Boolean) {
        items[item.id] = if (replace) listOf(item) else items[item.id].orEmpty() + item
    }

    @JvmStatic
    @Synchronized
    fun put(id: String, list: List<ImagePreviewItem>) {
        items[id] = list
    }

    @JvmStatic
    @Synchronized
    fun get(id: String): List<ImagePreviewItem> = items[id].orEmpty()
}
