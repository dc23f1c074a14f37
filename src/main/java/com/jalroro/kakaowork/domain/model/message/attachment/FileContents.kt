/*
 * Holds a list of files plus a cursor that can be reassigned.
 */
package com.jalroro.kakaowork.domain.model.message.attachment

data class FileContents(
    val files: List<File>,
    var cursor: String? = null
) {
    companion object {
        /**
         * One instance is shared by every use of EMPTY, so setting its cursor changes it
         * everywhere.
         */
        val EMPTY = FileContents(arrayListOf())
    }
}
