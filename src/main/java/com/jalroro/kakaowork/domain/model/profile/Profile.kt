/*
 * Holds a user's profile within a space: contact lists, birthday, departments, display fields,
 * work and vacation times, status, role, and bot and consent flags. Only id, spaceId, isBot and
 * personalInfoAgreed lack defaults and must be given. The lists default to empty, except
 * myDepartment, which defaults to null.
 */
package com.jalroro.kakaowork.domain.model.profile

import com.jalroro.kakaowork.domain.model.space.MyDepartment
import com.jalroro.kakaowork.domain.model.user.UserRoleType
import com.jalroro.kakaowork.domain.model.user.UserStatusType

/**
 * The birthday month and day default to 0 rather than null, so 0 marks an unset value.
 */
data class Profile(
    val emails: List<String> = emptyList(),
    val tels: List<String> = emptyList(),
    val mobiles: List<String> = emptyList(),
    val location: String? = null,
    val birthdayMonth: Int = 0,
    val birthdayDay: Int = 0,
    val introduction: String? = null,
    val myDepartment: List<MyDepartment>? = null,
    val ipts: List<String> = emptyList(),
    val id: Long,
    val spaceId: Long,
    val name: String = "",
    val nickname: String? = null,
    val avatarUrl: String? = null,
    val displayName: String? = null,
    val displayDepartment: String? = null,
    val displayPosition: String? = null,
    val displayResponsibility: String? = null,
    val workStartTime: Int? = null,
    val workEndTime: Int? = null,
    val vacationStartTime: Int? = null,
    val vacationEndTime: Int? = null,
    val departmentCount: Int? = 0,
    val isBot: Boolean,
    val status: UserStatusType? = null,
    val description: String? = null,
    val userRoleType: UserRoleType = UserRoleType.NONE,
    val personalInfoAgreed: Boolean,
)
