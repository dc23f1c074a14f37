package com.kakao.agit

import com.kakao.agit.model.Planet

/**
 * The planet (workspace) the workboard works in: the signed-in user's default planet.
 */
class PlanetManager private constructor() {
    val currentPlanet: Planet?
        get() = SessionManager.getInstance().currentUser?.planet

    val currentPlanetId: Long
        get() = currentPlanet?.id ?: SessionManager.getInstance().defaultPlanetId

    companion object {
        private val instance = PlanetManager()

        @JvmStatic
        fun getInstance(): PlanetManager = instance
    }
}
