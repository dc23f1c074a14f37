package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.di.ServiceFactory
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.task.TaskCount
import com.jalroro.kakaowork.data.source.remote.service.TaskService
import com.jalroro.kakaowork.domain.repository.TaskRepository
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal class TaskRepositoryImpl(
    private val taskServiceFactory: ServiceFactory<TaskService>,
) : TaskRepository {

    /***************************************************************************
     * FUNCTION
     ***************************************************************************/
    override suspend fun getTaskCount(
        id: AccountId,
    ): TaskCount {
        val taskService = taskServiceFactory.create(id)
        // A new date string is built on each call, as zero-padded year-month-day with ASCII digits
        // in the default time zone, so the value changes at local midnight.
        return taskService.getTaskCount(
            basedDate = SimpleDateFormat(
                "yyyy-MM-dd",
                Locale.US,
            ).format(
                Date(),
            ),
        )
    }
}
