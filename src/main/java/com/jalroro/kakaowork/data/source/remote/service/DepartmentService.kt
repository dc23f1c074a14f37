/*
 * Declares Retrofit calls that read departments: one department by id, the ids of users belonging
 * to one, a space's top department, and the caller's own departments. The last of these come back
 * as a plain list that may hold several entries or none.
 */
package com.jalroro.kakaowork.data.source.remote.service

import com.jalroro.kakaowork.data.source.remote.model.BelongUserIdsResp
import com.jalroro.kakaowork.data.source.remote.model.DepartmentDto
import com.jalroro.kakaowork.data.source.remote.model.DeptResp

import retrofit2.http.GET
import retrofit2.http.Path

interface DepartmentService {
    @GET(" /api/departments/{department_id}")
    suspend fun getDepartment(@Path("department_id") department_id: Long): DeptResp

    @GET("/api/departments/{department_id}/belong_user_ids")
    suspend fun getBelongUserIds(@Path("department_id") department_id: Long): BelongUserIdsResp

    @GET("/api/spaces/{space_id}/departments/top")
    suspend fun getTopDepartment(@Path("space_id") space_id: Long): DeptResp

    // 내 부서 찾기
    @GET("/api/departments/my")
    suspend fun getMyDepartment(): List<DepartmentDto>
}
