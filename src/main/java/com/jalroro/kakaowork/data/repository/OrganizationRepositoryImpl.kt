/*
 * Answers organization queries for one account by asking the factory for a DepartmentService keyed
 * by that AccountId on every call, then unwrapping the response. Department results are converted
 * with Department.from, while user-id lists pass through as the service returned them.
 */
package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.di.ServiceFactory
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.space.Department
import com.jalroro.kakaowork.data.source.remote.service.DepartmentService
import com.jalroro.kakaowork.domain.repository.OrganizationRepository

class OrganizationRepositoryImpl(
    private val departmentServiceFactory: ServiceFactory<DepartmentService>
) : OrganizationRepository {

    /**
     * Returns the response's userIds as is, so their order and any duplicates come from the
     * service.
     */
    override suspend fun getBelongUserIds(id: AccountId, departmentId: Long): List<Long> {
        return departmentServiceFactory.create(id)
            .getBelongUserIds(departmentId)
            .userIds
    }

    override suspend fun getDepartment(id: AccountId, departmentId: Long): Department {
        return departmentServiceFactory.create(id)
            .getDepartment(departmentId)
            .department.let { Department.from(it) }
    }

    override suspend fun getTopDepartment(id: AccountId, departmentId: Long): Department {
        return departmentServiceFactory.create(id)
            .getTopDepartment(departmentId)
            .department.let { Department.from(it) }
    }

    /**
     * Converts each element of the list response, so an empty response gives an empty list.
     */
    override suspend fun myDepartment(id: AccountId): List<Department> {
        return departmentServiceFactory.create(id)
            .getMyDepartment().map { Department.from(it) }
    }
}
