/*
 * Declares a UseV2-marked Retrofit call that fetches the task count for the date string passed as
 * baseDate.
 */
package com.jalroro.kakaowork.data.source.remote.service

import com.jalroro.kakaowork.data.source.remote.calladapter.UseV2
import com.jalroro.kakaowork.data.source.remote.model.task.TaskCount
import retrofit2.http.GET
import retrofit2.http.Query

interface TaskService {
    @GET("/api/proxy/tasks-v2/count")
    @UseV2
    suspend fun getTaskCount(
        @Query("baseDate")
        basedDate: String
    ): TaskCount
}
