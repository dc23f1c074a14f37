/*
 * Pages images, and optionally videos, out of the MediaStore for one bucket or for every bucket,
 * newest modification first. Paging calls load, which refreshes totalCount, picks a limit and
 * offset from its own state, and asks loadMedias for rows. loadMedias runs a ContentResolver query
 * on the IO dispatcher and maps each cursor row to a MediaItem. The fields offset, loadSize and
 * stopPaging carry state from one load to the next, so each instance follows one forward-only
 * sequence of loads.
 */
package com.jalroro.kakaowork.data.source.local

import android.content.ContentResolver
import android.net.Uri
import android.os.Build
import android.provider.MediaStore

import androidx.core.os.bundleOf
import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.jalroro.kakaowork.data.repository.MediaItemRepositoryImpl
import com.jalroro.kakaowork.data.source.remote.model.media.MediaItem

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import timber.log.Timber

class MediaItemDataSource(
    private val contentResolver: ContentResolver,
    private val bucketId: Long,
    private val includeVideo: Boolean,
    private val startPosition: Int,
    private val getTotalCount: suspend () -> Int
) : PagingSource<Int, MediaItem>() {

    /**
     * Replaced on every load, and replaced by the full row count when the fallback in the catch
     * block runs.
     */
    private var totalCount = 0
    /**
     * Returned as nextKey, so null here ends paging after the current page.
     */
    private var loadSize: Int? = null
    /**
     * Running row offset, which grows by each incoming key; since nextKey is the previous
     * loadSize, it advances by the size asked for last time.
     */
    private var offset = 0
    /**
     * Once set it stays set, so every later load on this instance returns an empty page.
     */
    private var stopPaging: Boolean = false

    // refresh는 처음 페이지부터 다시 불러온다.
    override fun getRefreshKey(state: PagingState<Int, MediaItem>): Int? {
        // Null makes a refresh start again with a null key.
        return null
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, MediaItem> {
        // totalCount는 load할 때마다 갱신한다.
        totalCount = getTotalCount()

        // Example: the first load gets key null and loadSize 60, so offset stays 0 and nextKey is
        // 60. The next load gets key 60 and loadSize 20, queries 20 rows at offset 60 and returns
        // nextKey 20, so the load after that starts at offset 80.
        val medias = try {
            // 지정된 position부터 보여야 할 경우 전체를 불러온다.
            if (startPosition > 0) {
                // Loads every row in one page, and loadSize is left as it was, so when it is still
                // null no further load follows.
                loadMedias(bucketId, includeVideo, null, null)
            } else if (totalCount < offset || stopPaging) {
                // Ends paging, because the page is empty and nextKey becomes null.
                this@MediaItemDataSource.loadSize = null
                arrayListOf()
            } else {
                this@MediaItemDataSource.loadSize = params.loadSize
                offset += params.key ?: 0
                loadMedias(bucketId, includeVideo, this@MediaItemDataSource.loadSize, offset)
            }
        } catch (e: Throwable) {
            Timber.w(e)
            loadMedias(bucketId, includeVideo, null, null).also { totalCount = it.size }
        }

        // loadSize보다 더 많은 데이터를 가져온 경우 이 이상의 데이터를 더 load 하지 않도록 한다.
        loadSize?.let {
            if (medias.size > it) {
                stopPaging = true
            }
        }
        // prevKey is null, so Paging never asks for earlier pages.
        return LoadResult.Page(
            data = medias,
            prevKey = null,  // Only paging forward.
            nextKey = this@MediaItemDataSource.loadSize
        )
    }

    /**
     * Required because nextKey is the load size, so two loads in a row can carry the same key.
     */
    override val keyReuseSupported: Boolean = true

    private suspend fun loadMedias(
        bucketId: Long,
        includeVideo: Boolean,
        limit: Int?,
        offset: Int?
    ): ArrayList<MediaItem> {
        val items = arrayListOf<MediaItem>()

        val projection = arrayOf(
            MediaStore.MediaColumns._ID,
            MediaStore.MediaColumns.DATE_MODIFIED,
            MediaStore.MediaColumns.SIZE,
            MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.MediaColumns.DURATION
        )

        val mediaTypeArgs: Array<String> =
            if (includeVideo) {
                arrayOf(
                    MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO.toString(),
                    MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE.toString()
                )
            } else {
                arrayOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE.toString())
            }

        // Long.MIN_VALUE는 전체 bucket을 뜻한다.
        val (selection, selectionArgs) = if (bucketId == Long.MIN_VALUE) {
            Pair(
                "${MediaStore.Files.FileColumns.MEDIA_TYPE} = ? OR ${MediaStore.Files.FileColumns.MEDIA_TYPE} = ?",
                mediaTypeArgs
            )
        } else {
            Pair(
                "${MediaStore.Files.FileColumns.BUCKET_ID} = ? AND (${MediaStore.Files.FileColumns.MEDIA_TYPE} = ? OR ${MediaStore.Files.FileColumns.MEDIA_TYPE} = ?)",
                arrayOf(bucketId.toString()) + mediaTypeArgs
            )
        }

        // Errors are logged and rethrown, so load's catch block can fall back to loading
        // everything.
        try {
            withContext(Dispatchers.IO) {
                val cursor = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // From Android R the limit, offset, sort order and selection go through a
                    // Bundle instead of SQL text.
                    val queryArgs = bundleOf(
                        ContentResolver.QUERY_ARG_LIMIT to limit,
                        ContentResolver.QUERY_ARG_OFFSET to offset,
                        ContentResolver.QUERY_ARG_SORT_COLUMNS to arrayOf(MediaStore.MediaColumns.DATE_MODIFIED),
                        ContentResolver.QUERY_ARG_SORT_DIRECTION to ContentResolver.QUERY_SORT_DIRECTION_DESCENDING,
                        ContentResolver.QUERY_ARG_SQL_SELECTION to selection,
                        ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS to selectionArgs
                    )
                    contentResolver.query(MediaItemRepositoryImpl.CONTENT_URI, projection, queryArgs, null)
                } else {
                    // Without both a limit and an offset, the query is sorted but not limited.
                    val sortOrder = if (limit != null && offset != null) {
                        "${MediaStore.MediaColumns.DATE_MODIFIED} DESC LIMIT $limit OFFSET $offset"
                    } else {
                        "${MediaStore.MediaColumns.DATE_MODIFIED} DESC"
                    }

                    contentResolver.query(MediaItemRepositoryImpl.CONTENT_URI, projection, selection, selectionArgs, sortOrder)
                }

                // use closes the cursor even when mapping a row throws.
                cursor?.use {
                    val idColumn = it.getColumnIndex(MediaStore.MediaColumns._ID)
                    val dateColumn = it.getColumnIndex(MediaStore.MediaColumns.DATE_MODIFIED)
                    val sizeColumn = it.getColumnIndex(MediaStore.MediaColumns.SIZE)
                    val mimeTypeColumn = it.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)
                    val durationColumn = it.getColumnIndex(MediaStore.MediaColumns.DURATION)

                    while (it.moveToNext()) {
                        val uri = Uri.withAppendedPath(MediaItemRepositoryImpl.CONTENT_URI, it.getLong(idColumn).toString())
                            .toString()
                        val date = it.getLong(idColumn)
                        val modifiedAt = it.getLong(dateColumn)
                        val size = it.getLong(sizeColumn)
                        val mimeType = it.getString(mimeTypeColumn)
                        // MediaStore reports duration in milliseconds, and integer division drops
                        // the remainder, so 900 ms becomes 0 and 2500 ms becomes 2.
                        val duration = it.getInt(durationColumn) / 1000

                        val item = MediaItem(uri, date, size, duration, modifiedAt, false, mimeType, false)
                        // duration이 0인 video는 건너뛴다.
                        if (item.mimeType.startsWith("video") && item.duration == 0) {
                            // Because of that rounding, videos shorter than one second are skipped
                            // along with those that have no duration.
                            continue
                        }
                        items.add(item)
                    }
                }
            }
        } catch (e: Throwable) {
            Timber.w(e)
            throw e
        }

        return items
    }
}
