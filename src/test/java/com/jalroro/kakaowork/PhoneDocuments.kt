package com.jalroro.kakaowork

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.provider.DocumentsContract
import android.provider.OpenableColumns
import java.io.File
import java.net.URLConnection

/**
 * The documents of the phone's storage (authority `com.android.externalstorage.documents`; Robolectric has none):
 * what the system's document picker hands an app for a file it picked, with the file's name, size and type, and
 * the file itself opened.
 */
class PhoneDocuments : ContentProvider() {
  override fun onCreate() = true

  override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor {
    val file = file(uri)
    val columns = projection ?: arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE)
    return MatrixCursor(columns).apply {
      if (file.isFile) addRow(columns.map {
        when (it) {
          OpenableColumns.DISPLAY_NAME -> file.name
          OpenableColumns.SIZE -> file.length()
          DocumentsContract.Document.COLUMN_MIME_TYPE -> type(file)
          DocumentsContract.Document.COLUMN_DOCUMENT_ID -> DocumentsContract.getDocumentId(uri)
          DocumentsContract.Document.COLUMN_LAST_MODIFIED -> file.lastModified()
          else -> null
        }
      })
    }
  }

  override fun getType(uri: Uri): String = type(file(uri))

  override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor = ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.MODE_READ_ONLY)

  private fun type(file: File) = URLConnection.guessContentTypeFromName(file.name) ?: "application/octet-stream"

  override fun insert(uri: Uri, values: ContentValues?): Uri? = null
  override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) = 0
  override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?) = 0

  companion object {
    const val AUTHORITY = "com.android.externalstorage.documents"

    /** The files of the phone's storage, as the document picker lists them. */
    fun files(): List<File> = Environment.getExternalStorageDirectory().walkTopDown().filter { it.isFile }.sortedBy { it.name }.toList()

    /** The document uri the picker hands back for a file of the phone's storage (document id `primary:PATH`). */
    fun uri(file: File): Uri = DocumentsContract.buildDocumentUri(AUTHORITY, "primary:" + file.relativeTo(Environment.getExternalStorageDirectory()).path)

    private fun file(uri: Uri) = File(Environment.getExternalStorageDirectory(), DocumentsContract.getDocumentId(uri).substringAfter(':'))
  }
}
