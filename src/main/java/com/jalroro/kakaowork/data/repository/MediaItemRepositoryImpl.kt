/*
 * Builds a Paging pager over the image and optional video entries of a MediaStore bucket, and
 * counts those entries. Each time the pager needs a paging source, the factory creates a new
 * MediaItemDataSource for the given bucket, video flag and start position. It hands the source a
 * lambda over getMediaCount so the total is queried only when the source asks for it.
 * getMediaCount runs its query on the IO dispatcher and keeps the result in an IntRef whose
 * element stays 0 unless a cursor is read.
 */
package com.jalroro.kakaowork.data.repository

import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import androidx.paging.Pager
import androidx.paging.PagingConfig
import com.jalroro.kakaowork.domain.repository.MediaItemRepository
import com.jalroro.kakaowork.data.source.local.MediaItemDataSource
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class MediaItemRepositoryImpl(
    private val context: Context
) : MediaItemRepository {
    /**
     * Lazy, so the resolver is read from the context only on its first use by a query or a data
     * source.
     */
    private val contentResolver by lazy { context.contentResolver }

    /**
     * The factory lambda runs again whenever the pager needs a fresh source, for example after
     * invalidation, and each new source captures the same arguments.
     */
    override fun loadMedias(
        bucketId: Long,
        includeVideo: Boolean,
        editPosition: Int,
        settings: PagingConfig
    ) = Pager(
        settings,
        pagingSourceFactory = {
            MediaItemDataSource(
                contentResolver = contentResolver,
                bucketId = bucketId,
                includeVideo = includeVideo,
                startPosition = editPosition,
                getTotalCount = { getMediaCount(bucketId, includeVideo) }
            )
        }
    )

    // Counts the image and, with includeVideo, video entries of the bucket (Long.MIN_VALUE: of all
    // buckets) in external storage; failures are logged and yield 0.
    suspend fun getMediaCount(bucketId: Long, includeVideo: Boolean): Int = Ref.IntRef().run {
        // Any exception from the query is caught here and reaches only the log below, so callers
        // never see a failure.
        runCatching {
            withContext(Dispatchers.IO) {
                // The same entries MediaItemDataSource pages through; images only asks for the
                // image type twice.
                contentResolver.query(
                    CONTENT_URI,
                    arrayOf(
                        "_id",
                        "bucket_display_name",
                        "datetaken",
                        "_display_name",
                        "orientation",
                        "width",
                        "height",
                        "_size"
                    ),
                    (if (bucketId == Long.MIN_VALUE) "" else "${MediaStore.Files.FileColumns.BUCKET_ID}=? AND ") +
                        "(${MediaStore.Files.FileColumns.MEDIA_TYPE}=? OR ${MediaStore.Files.FileColumns.MEDIA_TYPE}=?)",
                    listOfNotNull(
                        bucketId.takeIf { it != Long.MIN_VALUE }?.toString(),
                        MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE.toString(),
                        (if (includeVideo) MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO else MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE).toString()
                    ).toTypedArray(),
                    "${MediaStore.Files.FileColumns.DATE_MODIFIED} DESC"
                )?.use { cursor ->
                    cursor.moveToFirst()
                    // Only the row count is used; no column values are read.
                    element = cursor.count
                }
            }
        }
            .onFailure {
                Timber.w(it)
            }
        // This is 0 when the query returned no cursor or threw, otherwise the number of matching
        // rows.
        element
    }

    companion object {
        /**
         * This is the Files table of the external volume, where images and videos share one table
         * told apart by MEDIA_TYPE.
         */
        internal val CONTENT_URI: Uri = MediaStore.Files.getContentUri("external")
    }
}
