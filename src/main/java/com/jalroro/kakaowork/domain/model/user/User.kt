/*
 * Holds one member of a space as an immutable value that can also be used as a search item. Role
 * and status checks read directly off its fields.
 */
package com.jalroro.kakaowork.domain.model.user

import com.jalroro.kakaowork.domain.model.search.SearchItem

data class User(
    val id:Long,
    val spaceId:Long,
    val name:String="",
    val nickname:String?=null,
    val avatarUrl:String?=null,
    val displayName:String?=null,
    val displayDepartment:String?=null,
    val displayPosition:String?=null,
    val displayResponsibility:String?=null,
    val workStartTime:Int?=null,
    val workEndTime:Int?=null,
    val vacationStartTime:Int?=null,
    val vacationEndTime:Int?=null,
    val departmentCount:Int?=0,
    val isBot:Boolean,
    val status:UserStatusType?=null,
    val description:String?=null,
    val userRoleType:UserRoleType= UserRoleType.NONE,
    val personalInfoAgreed:Boolean
):SearchItem{
    /**
     * ADMIN and SUPER_ADMIN both count as admin here, while isSuperAdmin accepts only the latter.
     */
    fun isAdmin(): Boolean {
        return userRoleType==UserRoleType.ADMIN || userRoleType==UserRoleType.SUPER_ADMIN
    }

    fun isSuperAdmin(): Boolean {
        return userRoleType==UserRoleType.SUPER_ADMIN
    }

    /**
     * A null status is not treated as deactivated.
     */
    fun isDeactivated(): Boolean {
        return status== UserStatusType.DEACTIVATED
    }

    companion object{
        /**
         * Placeholder user with id 0, the value User.isEmpty tests for.
         */
        val EMPTY = User(
            id = 0 ,
            spaceId = 0 ,
            isBot = false,
            personalInfoAgreed = false
        )
    }
}
