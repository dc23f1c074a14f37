/*
 * Holds space app property DTOs in a map keyed by string.
 */
package com.jalroro.kakaowork.data.source.remote.model.setting

import com.jalroro.kakaowork.data.source.remote.model.SpaceAppPropertyDto

class SpaceAppProperties(val map: Map<String, SpaceAppPropertyDto>)
