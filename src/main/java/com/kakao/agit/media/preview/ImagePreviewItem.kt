package com.kakao.agit.media.preview

import com.kakao.agit.model.GroupImage
import com.kakao.agit.model.ImageData

/** One image of the preview: the id it is known by (a file's uniq_id) and what the preview shows of it. */
class ImagePreviewItem(val id: String, val imageData: ImageData) {
    companion object {
        /** A board image of a group, shown by its large picture and downloaded by its download link. */
        @JvmStatic
        fun of(image: GroupImage): ImagePreviewItem {
            val data = ImageData(image.contentType)
            data.fileName = image.name
            data.thumbnailUrl = image.thumbnailUrl
            data.largeImageUrl = image.largeUrl
            data.downloadUrl = image.downloadUrl
            data.createdTime = image.createdTime
            return ImagePreviewItem(image.downloadUrl ?: image.largeUrl ?: image.name.orEmpty(), data)
        }
    }
}
