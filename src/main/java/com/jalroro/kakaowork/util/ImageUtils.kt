/*
 * Declares UploadSizeException, an IOException whose message is always "invalid file size".
 */
package com.jalroro.kakaowork.util

import java.io.IOException

class ImageUtils {
    class UploadSizeException : IOException("invalid file size")
}
