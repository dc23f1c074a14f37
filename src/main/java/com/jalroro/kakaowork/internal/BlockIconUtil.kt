package com.jalroro.kakaowork.internal

import androidx.annotation.DrawableRes
import com.jalroro.kakaowork.R

/** Icons of file blocks, chosen by the file's extension. */
class BlockIconUtil {
    companion object {
        enum class FileType(@DrawableRes val resId: Int, val extensionNames: List<String>) {
            PDF(R.drawable.ic_file_type_pdf, listOf("pdf")),
            WORD(R.drawable.ic_file_type_word, listOf("doc", "docx")),
            EXCEL(R.drawable.ic_file_type_excel, listOf("xls", "xlsx", "csv")),
            POWERPOINT(R.drawable.ic_file_type_powerpoint, listOf("ppt", "pptx")),
            HWP(R.drawable.ic_file_type_hwp, listOf("hwp", "hwpx")),
            ZIP(R.drawable.ic_file_type_zip, listOf("zip", "7z", "rar")),
        }
    }
}
