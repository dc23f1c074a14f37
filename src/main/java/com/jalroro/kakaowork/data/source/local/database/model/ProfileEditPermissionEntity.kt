/*
 * Keeps, for each profile field, the name of the ProfileEditPermissionType that governs editing
 * it, with snake_case JSON keys bound to properties through Jackson's JsonProperty. empty() fills
 * every slot with ANY, and toProfilePermission turns the strings back into enum values.
 */
package com.jalroro.kakaowork.data.source.local.database.model

import com.fasterxml.jackson.annotation.JsonProperty
import com.jalroro.kakaowork.domain.model.profile.ProfileEditPermissionType

/**
 * Values are enum constant names held as strings, not enums; ipts falls back to SYSTEM's name only
 * when a caller leaves it out.
 */
data class ProfileEditPermissionEntity(
    val name: String,
    val nickname: String,
    @JsonProperty("avatar_url") val avatar: String,
    @JsonProperty("work_start_time")val workStartTime: String,
    @JsonProperty("work_end_time") val workEndTime: String,
    @JsonProperty("vacation_start_time")val vacationStartTime: String,
    @JsonProperty("vacation_end_time")val vacationEndTime: String,
    val tels: String,
    val mobiles: String,
    val emails: String,

    @JsonProperty("display_department")val displayDepartment: String,
    @JsonProperty("display_position")val displayPosition: String,
    @JsonProperty("display_responsibility")val displayResponsibility: String,
    val location: String,
    @JsonProperty("birthday_month")val birthdayMonth: String,
    @JsonProperty("birthday_day")val birthdayDay: String,
    val introduction: String,
    val ipts: String = ProfileEditPermissionType.SYSTEM.name
) {
    companion object {
        // Every field, ipts included, is set to ANY.
        internal fun empty() = ProfileEditPermissionType.ANY.run {
            // Here name is ANY's enum name, not a property of this class, and it is passed
            // positionally to all eighteen parameters.
            ProfileEditPermissionEntity(
                name, name, name, name, name,
                name, name, name, name, name,
                name, name, name,
                name, name, name, name, name,
            )
        }
    }
}
