/*
 * Maps an image URL to a size-appropriate variant. Mode 2 appends resize query parameters, and any
 * other mode swaps the file name. Both use the same buckets: below 600, 600, 1200 and 1800 map to
 * 200, 600, 1200 and 1800, or to img_s, img_m, img_l and img_xl.
 */
package com.jalroro.kakaowork.internal

/**
 * 썸네일 사이즈에 맞는 이미지 URL을 제공합니다
 */
fun String.toThumbnailUrl(mode: Int, size: Int) : String {
    return if (mode == 2) {
        // 쿼리 파라미터로 리사이즈를 요청함
        var width = 1800
        var height = 1800
        // Example: size 700 falls in the second bucket and requests 600x600. Sizes of 1800 or more
        // keep 1800.
        when {
            size < 600 -> {
                width = 200
                height = 200
            }
            size < 1200 -> {
                width = 600
                height = 600
            }
            size < 1800 -> {
                width = 1200
                height = 1200
            }
        }

        this.let { thumbnailUrl ->
            var url = thumbnailUrl
            // An empty URL is returned unchanged.
            if (url.isNotEmpty()) {
                if (width > 0 && height > 0) {
                    url += "?convert=resize&w=$width&h=$height"
                }
            }
            url
        }
    } else {
        this.let { originUrl ->
            var url = originUrl
            // Everything after the last slash, including any query, is replaced. For example,
            // "a/b/x.jpg" with size 1300 becomes "a/b/img_l.jpg". A URL with no slash is left
            // unchanged.
            val parts = url.split("/").toMutableList()
            if (parts.isNotEmpty()) {
                if (parts.size > 1) {
                    when {
                        size < 600 -> {
                            parts[parts.lastIndex] = "img_s.jpg"
                        }
                        size < 1200 -> {
                            parts[parts.lastIndex] = "img_m.jpg"
                        }
                        size < 1800 -> {
                            parts[parts.lastIndex] = "img_l.jpg"
                        }
                        else -> {
                            parts[parts.lastIndex] = "img_xl.jpg"
                        }
                    }

                    // Rejoins the segments with single slashes, so an empty trailing segment from
                    // "a/b/" becomes "a/b/img_s.jpg".
                    val builder = StringBuilder()
                    parts.forEachIndexed { index, part ->
                        builder.append(part)
                        if (index != parts.lastIndex) {
                            builder.append("/")
                        }
                    }
                    url = builder.toString()
                }
            }
            url
        }
    }
}

/** The thumbnail of [url] for an image stored in [version]'s layout (the mode above). */
fun toThumbnailUrl(version: Int, requestSize: Int, url: String): String = url.toThumbnailUrl(version, requestSize)
