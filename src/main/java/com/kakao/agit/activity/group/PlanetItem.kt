package com.kakao.agit.activity.group

import android.content.Context
import com.kakao.agit.model.SharedPlanet

/** One planet a board is shared with, as the member list offers it to choose from (planet 0: all of them). */
class PlanetItem(private val context: Context, val planet: SharedPlanet) {
    override fun toString(): String = planet.planet_name ?: ""
}
