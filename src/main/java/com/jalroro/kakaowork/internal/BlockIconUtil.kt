package com.jalroro.kakaowork.internal

import androidx.annotation.DrawableRes
import com.jalroro.kakaowork.R

/**
 * Icons of attached files by their kind.
 */
class BlockIconUtil {
    companion object {
        /**
         * A kind of file, the extensions that name it (matched as written) and its icon. Callers
         * fall back to a generic icon for an extension no kind lists.
         */
        enum class FileType(val extensionNames: List<String>, @DrawableRes val resId: Int) {
            IMAGE(listOf("jpg", "jpeg", "png", "gif", "bmp", "webp", "heic"), R.drawable.ic_file_type_image),
            VIDEO(listOf("mp4", "mov", "avi", "mkv", "wmv", "3gp"), R.drawable.ic_file_type_video),
            AUDIO(listOf("mp3", "wav", "m4a", "aac", "ogg", "flac"), R.drawable.ic_file_type_audio),
            PDF(listOf("pdf"), R.drawable.ic_file_type_pdf),
            DOCUMENT(listOf("doc", "docx", "hwp", "hwpx", "odt", "rtf"), R.drawable.ic_file_type_document),
            SHEET(listOf("xls", "xlsx", "csv", "ods"), R.drawable.ic_file_type_sheet),
            SLIDE(listOf("ppt", "pptx", "key", "odp"), R.drawable.ic_file_type_slide),
            ARCHIVE(listOf("zip", "rar", "7z", "tar", "gz", "alz", "egg"), R.drawable.ic_file_type_archive),
            TEXT(listOf("txt", "md", "log"), R.drawable.ic_file_type_text),
        }
    }
}
