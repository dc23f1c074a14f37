package com.jalroro.kakaowork.internal

import androidx.annotation.DrawableRes
import com.jalroro.kakaowork.R

/** Icons of file blocks. */
class BlockIconUtil {
    companion object {
        /** A file icon by the file's extension; a file whose extension no type lists takes ic_etc. */
        enum class FileType(val extensionNames: List<String>, @DrawableRes val resId: Int) {
            PDF(listOf("pdf"), R.drawable.ic_file_pdf),
            WORD(listOf("doc", "docx"), R.drawable.ic_file_word),
            EXCEL(listOf("xls", "xlsx", "csv"), R.drawable.ic_file_excel),
            POWERPOINT(listOf("ppt", "pptx"), R.drawable.ic_file_powerpoint),
            HWP(listOf("hwp", "hwpx"), R.drawable.ic_file_hwp),
            ZIP(listOf("zip", "rar", "7z"), R.drawable.ic_file_zip),
            TEXT(listOf("txt"), R.drawable.ic_file_text),
            IMAGE(listOf("jpg", "jpeg", "png", "gif", "bmp", "webp"), R.drawable.ic_file_image),
            VIDEO(listOf("mp4", "mov", "avi"), R.drawable.ic_file_video),
            AUDIO(listOf("mp3", "m4a", "wav"), R.drawable.ic_file_audio),
        }
    }
}
