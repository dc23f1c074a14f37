/*
 * Serves media rows from an in-memory SQLite table kept in step with the external storage. Both
 * query overloads turn their arguments into SQL clauses for select, which runs scan first and then
 * filters by the id at the uri's end. getType and openFile read one column through the plain
 * query, so they rescan too. Only scan changes rows.
 */
package com.jalroro.kakaowork

import android.content.ContentProvider
import android.content.ContentResolver
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Bundle
import android.os.CancellationSignal
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import java.io.File
import java.net.URLConnection
import javax.imageio.ImageIO

/**
 * The phone's media store (authority `media`; Robolectric has none): like a phone's media provider it keeps the
 * images and videos of the external storage in a `files` table of MediaStore's columns, found again by each query
 * (as the phone's scanner finds a new file), and opens an item's file.
 */
class PhoneMedia : ContentProvider() {
  /**
   * Made on first use and held only in memory; the UNIQUE _data lets scan's ignore-on-conflict
   * insert skip files already listed instead of duplicating them.
   */
  private val database by lazy {
    SQLiteDatabase.create(null).apply {
      execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT UNIQUE, _display_name TEXT, " +
          "mime_type TEXT, media_type INTEGER, bucket_id INTEGER, bucket_display_name TEXT, date_modified INTEGER, " +
          "datetaken INTEGER, _size INTEGER, width INTEGER, height INTEGER, orientation INTEGER, duration INTEGER)")
    }
  }

  override fun onCreate() = true

  override fun query(uri: Uri, projection: Array<String>?, queryArgs: Bundle?, cancellationSignal: CancellationSignal?): Cursor {
    // A missing or negative limit leaves the query unlimited, and the offset then goes unused,
    // since it only travels inside the limit clause.
    val limit = queryArgs?.getInt(ContentResolver.QUERY_ARG_LIMIT, -1)?.takeIf { it >= 0 }
    val offset = queryArgs?.getInt(ContentResolver.QUERY_ARG_OFFSET, 0) ?: 0
    // Every sort column takes the one direction: date_modified and _id with descending give
    // "date_modified DESC, _id DESC"; without sort columns the raw SQL sort order is used.
    val sort = queryArgs?.getStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS)?.joinToString(", ") {
      it + if (queryArgs.getInt(ContentResolver.QUERY_ARG_SORT_DIRECTION) == ContentResolver.QUERY_SORT_DIRECTION_DESCENDING) " DESC" else ""
    } ?: queryArgs?.getString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER)
    // The limit clause is SQLite's offset-first form: limit 20 at offset 40 becomes "40, 20".
    return select(uri, projection, queryArgs?.getString(ContentResolver.QUERY_ARG_SQL_SELECTION),
        queryArgs?.getStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS), sort, limit?.let { "$offset, $it" })
  }

  override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor =
      select(uri, projection, selection, selectionArgs, sortOrder, null)

  private fun select(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sort: String?, limit: String?): Cursor {
    scan()
    // Only the last path segment is read: ".../media/42" filters to _id 42, a collection uri ends
    // in a non-number and adds no filter; the parentheses keep a selection like "a OR b" from
    // escaping the id test.
    val id = uri.lastPathSegment?.toLongOrNull()
    val where = listOfNotNull(selection?.let { "($it)" }, id?.let { "_id = $it" }).joinToString(" AND ").ifEmpty { null }
    return database.query("files", projection, where, selectionArgs, null, null, sort, limit)
  }

  /**
   * Null when no row matches the uri.
   */
  override fun getType(uri: Uri): String? = query(uri, arrayOf("mime_type"), null, null, null).use { if (it.moveToFirst()) it.getString(0) else null }

  override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor? {
    // Opens read-only whatever mode is asked; no matching row gives null.
    val path = query(uri, arrayOf("_data"), null, null, null).use { if (it.moveToFirst()) it.getString(0) else null } ?: return null
    return ParcelFileDescriptor.open(File(path), ParcelFileDescriptor.MODE_READ_ONLY)
  }

  /** Adds the images and videos found in the external storage, drops the rows of files gone. */
  private fun scan() {
    // Media is told by the type guessed from the file name, so a file of unmapped extension never
    // gets a row.
    val files = Environment.getExternalStorageDirectory().walkTopDown().filter { it.isFile }
        .mapNotNull { file -> URLConnection.guessContentTypeFromName(file.name)?.let { file to it } }
        .filter { it.second.startsWith("image/") || it.second.startsWith("video/") }.toList()
    database.query("files", arrayOf("_data"), null, null, null, null, null).use { c ->
      while (c.moveToNext()) if (!File(c.getString(0)).exists()) database.delete("files", "_data = ?", arrayOf(c.getString(0)))
    }
    for ((file, mimeType) in files) {
      // Width and height stay 0 for videos and for images ImageIO cannot read, whether it throws
      // or returns null.
      val image = if (mimeType.startsWith("image/")) runCatching { ImageIO.read(file) }.getOrNull() else null
      // A file already in the table keeps the row from the scan that first added it.
      database.insertWithOnConflict("files", null, ContentValues().apply {
        put("_data", file.path)
        put("_display_name", file.name)
        put("mime_type", mimeType)
        put("media_type", if (mimeType.startsWith("image/")) MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE else MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)
        // Files of one folder share a bucket, whatever the case of its path.
        put("bucket_id", file.parentFile!!.path.lowercase().hashCode())
        put("bucket_display_name", file.parentFile!!.name)
        // date_modified is in seconds, datetaken in milliseconds: 5000 ms on disk gives 5 and
        // 5000.
        put("date_modified", file.lastModified() / 1000)
        put("datetaken", file.lastModified())
        put("_size", file.length())
        put("width", image?.width ?: 0)
        put("height", image?.height ?: 0)
        put("orientation", 0)
        put("duration", 0)
      }, SQLiteDatabase.CONFLICT_IGNORE)
    }
  }

  /**
   * No-ops, so the table changes only through scan.
   */
  override fun insert(uri: Uri, values: ContentValues?): Uri? = null
  override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) = 0
  override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?) = 0
}
