/*
 * Wraps the "application_properties" JSON object and is typed as an RTPayload.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.fasterxml.jackson.annotation.JsonProperty

data class SpaceAppPropertyRecv(
    @JsonProperty("application_properties")
    val spaceAppPropertyDto: SpaceAppPropertyDto
) : RTPayload
