package com.kakao.agit.repository

import com.kakao.agit.PlanetManager
import com.kakao.agit.model.User
import java.util.concurrent.ConcurrentHashMap

/**
 * The grid: the planets (workspaces) whose members the workboard has shown, by id, with their names. The planet the
 * workboard works in is [id]; a member of another planet is shown with that planet's name.
 */
class GridRepository private constructor() {
    private val planetNames = ConcurrentHashMap<Long, String>()

    /** The planet the workboard works in. */
    val id: Long
        get() = PlanetManager.getInstance().currentPlanetId

    /** No planet but the current one has been seen. */
    val isNotGrid: Boolean
        get() = planetNames.keys.all { it == id }

    /** Notes the planet of each user (as the server named it). */
    fun addPlanets(users: List<User>) {
        users.filter { it.planetId > 0 }.forEach { planetNames[it.planetId] = it.planetName }
    }

    /** The planet's name; the current planet's own name for it; "" for a planet not seen. */
    fun getPlanetName(planetId: Long): String =
        planetNames[planetId]
            ?: PlanetManager.getInstance().currentPlanet?.takeIf { it.id == planetId }?.name
            ?: ""

    companion object {
        @JvmStatic
        val instance = GridRepository()
    }
}
