/*
 * Copies a camera capture from a temporary file into a new MediaStore image row and returns that
 * row's Uri, or null when the insert fails. The row is inserted first, then its descriptor is
 * opened for writing and filled from the temp file. The temp file is deleted even when nothing was
 * copied.
 */
package com.jalroro.kakaowork.internal

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.provider.MediaStore

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

suspend fun Context.moveCameraImageToMediaStore(tempFile: File): Uri? {
    // From Q on, the insert targets the files collection of the external volume; older releases
    // use the images collection.
    val contentUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL)
    } else {
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI
    }

    val contentValues = ContentValues().apply {
        put(MediaStore.Images.Media.DISPLAY_NAME, tempFile.name) // 파일명을 설정합니다.
        put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg") // 이미지 타입을 JPEG 로 설정합니다.
        put(MediaStore.Images.Media.DATE_MODIFIED, System.currentTimeMillis()) // 수정 시간을 현재 시간으로 설정합니다.
    }
    // 이미지를 삽입하고 해당 이미지에 접근 가능한 URI 를 반환받습니다.
    val resultUri = contentResolver.insert(contentUri, contentValues)
    // ContentResolver 로 이미지 파일에 접근합니다.
    resultUri
        ?.let {
            // A null insert result skips the copy entirely, and the later steps still run.
            contentResolver.openFileDescriptor(it, "w")
        }
        ?.use { parcelFileDescriptor ->
            val fos = FileOutputStream(parcelFileDescriptor.fileDescriptor)
            FileInputStream(tempFile).apply {
                try {
                    val buff = ByteArray(8192)
                    var readBytes = 0
                    // Copies in 8192-byte chunks until read returns -1 at end of file.
                    while (read(buff).also { readBytes = it } != -1) fos.write(buff, 0, readBytes)
                } finally {
                    close()
                }
            }
            fos.close()
        }
    tempFile.delete()
    return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
        // Below Q the images collection prefix is swapped for the files one, so both branches hand
        // back a files-style Uri.
        resultUri?.let { Uri.parse(it.toString().replace(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString(), MediaStore.Files.getContentUri("external").toString())) }
    } else resultUri
}
