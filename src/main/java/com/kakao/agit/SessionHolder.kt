package com.kakao.agit

import android.content.SharedPreferences
import com.kakao.agit.model.Planet
import com.kakao.agit.model.User
import com.kakao.agit.preference.AccountPreference

/**
 * What the workboard's screens read of the signed-in session: its user, its planet and the account's preferences
 * (the user's push settings). The screens open only with a session (SessionManager).
 */
class SessionHolder private constructor() {
    /** The signed-in user; throws when no one is signed in. */
    fun currentUser(): User = checkNotNull(SessionManager.getInstance().currentUser) { "No workboard session" }

    fun getPlanet(): Planet? = PlanetManager.getInstance().currentPlanet

    val preferences: SharedPreferences
        get() = AccountPreference.getInstance().preferences

    companion object {
        private val instance = SessionHolder()

        @JvmStatic
        fun getInstance(): SessionHolder = instance
    }
}
