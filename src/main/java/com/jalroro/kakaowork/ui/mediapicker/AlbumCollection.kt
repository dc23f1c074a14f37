/*
 * Serves as the LoaderManager callbacks for the album list. The host sets mContext and mCallbacks,
 * then hands this object to a LoaderManager. onCreateLoader builds an AlbumLoader, which queries
 * image and video rows newest first. The loader regroups those rows with toAlbumCursor on the
 * background thread. The host's AlbumCallbacks then gets the grouped cursor, or a reset notice.
 */
package com.jalroro.kakaowork.ui.mediapicker

import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.database.MatrixCursor
import android.os.Bundle
import android.provider.MediaStore
import androidx.loader.app.LoaderManager
import androidx.loader.content.CursorLoader
import androidx.loader.content.Loader
import com.jalroro.kakaowork.data.repository.MediaItemRepositoryImpl

/**
 * Loads the device's albums for the bucket list: first a row for all media (bucket_id
 * Long.MIN_VALUE), then one row per bucket in the order of its newest item, each with the columns
 * _id, bucket_id, bucket_display_name, uri (the newest item) and count.
 */
class AlbumCollection : LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * Must be set before onCreateLoader runs, because reading an unset lateinit throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mContext: Context
    /**
     * While null, load results and resets are silently dropped.
     */
    var mCallbacks: AlbumCallbacks? = null

    interface AlbumCallbacks {
        fun onAlbumLoad(cursor: Cursor?)
        fun onAlbumReset()
    }

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> = AlbumLoader(mContext)

    override fun onLoadFinished(loader: Loader<Cursor>, data: Cursor?) {
        mCallbacks?.onAlbumLoad(data)
    }

    override fun onLoaderReset(loader: Loader<Cursor>) {
        mCallbacks?.onAlbumReset()
    }

    private class AlbumLoader(context: Context) : CursorLoader(
        context,
        MediaItemRepositoryImpl.CONTENT_URI,
        arrayOf("_id", "bucket_id", "bucket_display_name"),
        "${MediaStore.Files.FileColumns.MEDIA_TYPE}=? OR ${MediaStore.Files.FileColumns.MEDIA_TYPE}=?",
        arrayOf(
            MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE.toString(),
            MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO.toString()
        ),
        "${MediaStore.Files.FileColumns.DATE_MODIFIED} DESC"
    ) {
        /**
         * use closes the raw media cursor once it is grouped, so only the new MatrixCursor is
         * returned. A null query result stays null.
         */
        override fun loadInBackground(): Cursor? = super.loadInBackground()?.use { toAlbumCursor(it) }
    }

    companion object {
        private val COLUMNS = arrayOf("_id", "bucket_id", "bucket_display_name", "uri", "count")

        /** Groups media rows (_id, bucket_id, bucket_display_name, newest first) into album rows. */
        fun toAlbumCursor(media: Cursor): Cursor {
            // LinkedHashMap keeps buckets in first-seen order, and rows arrive newest first, so
            // each album is placed by its newest item.
            val albums = LinkedHashMap<Long, Array<Any?>>()
            var allCoverUri: String? = null
            while (media.moveToNext()) {
                val uri = ContentUris.withAppendedId(MediaItemRepositoryImpl.CONTENT_URI, media.getLong(0)).toString()
                // The very first row is the newest item overall, and it becomes the cover of the
                // all-media row.
                if (allCoverUri == null) allCoverUri = uri
                val bucketId = media.getLong(1)
                // A bucket's first row creates its album, with that row's uri as cover and a count
                // of 0. The bucket id also fills _id.
                val album = albums.getOrPut(bucketId) { arrayOf(bucketId, bucketId, media.getString(2), uri, 0L) }
                // Example: three rows in bucket 7 and one in bucket 9 give album counts 3 and 1.
                album[4] = album[4] as Long + 1
            }
            return MatrixCursor(COLUMNS).apply {
                // media.count is the total number of rows. With no media, this row has a null
                // cover and a count of 0.
                addRow(arrayOf(Long.MIN_VALUE, Long.MIN_VALUE, null, allCoverUri, media.count.toLong()))
                albums.values.forEach { addRow(it) }
            }
        }
    }
}
