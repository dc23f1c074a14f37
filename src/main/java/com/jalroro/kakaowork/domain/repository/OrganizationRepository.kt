/*
 * Declares suspend department lookups for an account: its own departments, the top one of a space,
 * one by id, and the user ids belonging to a department.
 */
package com.jalroro.kakaowork.domain.repository

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.space.Department

interface OrganizationRepository {
    suspend fun myDepartment(accountId: AccountId): List<Department>
    suspend fun getTopDepartment(accountId: AccountId, spaceId: Long): Department
    suspend fun getDepartment(accountId: AccountId, departmentId: Long): Department
    suspend fun getBelongUserIds(accountId: AccountId, departmentId: Long): List<Long>
}
