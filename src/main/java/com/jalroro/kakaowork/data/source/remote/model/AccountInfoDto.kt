/*
 * Jackson binds the account response; "grid" and "grid_spaces" may be absent, so both are nullable
 * here.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

class AccountInfoDto(
    @JsonProperty("user") val user: UserDto,
    @JsonProperty("space") val space: SpaceDto,
    @JsonProperty("grid") val grid: GridDto?,
    @JsonProperty("grid_spaces") val spaceGroup: List<SpaceDto>?
)
