/*
 * Holds one space's details as read from and written to JSON by Jackson. Each multi-word field is
 * written under its snake_case key, and on read it also accepts the camelCase name listed in its
 * JsonAlias. The companion's EMPTY instance stands in for "no space". Any instance can be tested
 * for that state with isEmpty, which is true whenever id is 0.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonAlias
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.jalroro.kakaowork.domain.model.profile.ProfileEditPermissionType
import java.io.Serializable

/**
 * Kakao Work 의 스페이스 정보를 담고있다.
 *
 * @property id 스페이스 ID
 * @property name 스페이스 이름.
 * @property spaceKey 스페이스를 구별하기 위한 고유 key。
 * @property logoUrl 스페이스 로고 url
 * @property enableDepartmentChart 부서 전용 차트 사용.
 */
data class SpaceDto(
    @JsonProperty("id") val id: Long,
    @JsonProperty("name") val name: String,
    @JsonAlias(
        value = ["spaceKey"]
    )
    @JsonProperty("space_key") val spaceKey: String,
    @JsonAlias(
        value = ["logoUrl"]
    )
    @JsonProperty("logo_url") val logoUrl: String? = null,
    @JsonAlias(
        value = ["colorSet"]
    )
    @JsonProperty("color_set") val colorSet: ColorSetDto,
    @JsonAlias(
        value = ["enableDepartmentChart"]
    )
    @JsonProperty("enable_department_chart") val enableDepartmentChart: Boolean,
    @JsonAlias(
        value = ["profileVisibility"]
    )
    @JsonProperty("profile_visibility") val profileVisibility: ProfileVisibilityDto,
    @JsonAlias(
        value = ["profileEditPermission"]
    )
    @JsonProperty("profile_edit_permission") val profileEditPermission: ProfileEditPermissionDto,
    @JsonProperty("theme") val theme: String = NORMAL_THEME
) : Serializable {

    /**
     * Computed once at construction from id, so a copy with a nonzero id is not empty. JsonIgnore
     * keeps it out of both written and read JSON.
     */
    @JsonIgnore
    val isEmpty = id == 0L

    companion object {

        /**
         * Built with id 0, so its isEmpty is true. The 18 edit permissions are passed by position,
         * all ANY, and must match the order and count of ProfileEditPermissionDto's constructor.
         */
        val EMPTY = SpaceDto(
            id = 0L,
            name = "",
            spaceKey = "",
            logoUrl = "",
            colorSet = ColorSetDto.default(),
            enableDepartmentChart = false,
            profileVisibility = ProfileVisibilityDto(),
            profileEditPermission = ProfileEditPermissionDto(
                ProfileEditPermissionType.ANY,
                ProfileEditPermissionType.ANY,
                ProfileEditPermissionType.ANY,
                ProfileEditPermissionType.ANY,
                ProfileEditPermissionType.ANY,
                ProfileEditPermissionType.ANY,
                ProfileEditPermissionType.ANY,
                ProfileEditPermissionType.ANY,
                ProfileEditPermissionType.ANY,
                ProfileEditPermissionType.ANY,
                ProfileEditPermissionType.ANY,
                ProfileEditPermissionType.ANY,
                ProfileEditPermissionType.ANY,
                ProfileEditPermissionType.ANY,
                ProfileEditPermissionType.ANY,
                ProfileEditPermissionType.ANY,
                ProfileEditPermissionType.ANY,
                ProfileEditPermissionType.ANY
            ),
            theme = NORMAL_THEME
        )

        /**
         * As a const it is inlined at compile time, so EMPTY still gets "normal" even though it is
         * declared above this line. It is also the theme default when the constructor gets no
         * theme.
         */
        const val NORMAL_THEME = "normal"
    }
}
