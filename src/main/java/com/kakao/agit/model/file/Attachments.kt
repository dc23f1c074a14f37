package com.kakao.agit.model.file

/**
 * The files attached to the post or comment being written: mediaFiles, and the uploads taken off it. A file's id is
 * its stash id once uploaded (0 before). Images and videos are sent as stash ids, other files as file stash ids.
 */
class Attachments {

    val mediaFiles = MediaStoreFiles()

    val items: List<MediaStoreFile>
        get() = mediaFiles.toList()

    val stashIds: List<Long>
        get() = mediaFiles.filter { it.id > 0 && it.isMediaFile() }.map { it.id }

    val fileStashIds: List<Long>
        get() = mediaFiles.filter { it.id > 0 && !it.isMediaFile() }.map { it.id }

    /** Uploads taken off an edited post, which the server must drop from it. */
    val removedStashIds = mutableListOf<Long>()

    val removedFileStashIds = mutableListOf<Long>()

    fun removeByUniqId(uniqId: String) {
        val file = mediaFiles.firstOrNull { it.uniqId == uniqId } ?: return
        if (file.id > 0) {
            if (file.isMediaFile()) removedStashIds.add(file.id) else removedFileStashIds.add(file.id)
        }
        mediaFiles.remove(file)
    }

    /** Empties it once the post or comment is sent. */
    fun reset() {
        mediaFiles.clear()
        removedStashIds.clear()
        removedFileStashIds.clear()
    }
}
