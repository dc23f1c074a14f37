package com.kakao.agit

import com.kakao.agit.model.Session
import com.kakao.agit.model.User

/**
 * The workboard's signed-in session: the session the server answered to the hand-over (ServiceLocator.initialize)
 * gives the current user and its token; the default planet is that user's planet.
 */
class SessionManager private constructor() {
    @Volatile
    var session: Session? = null

    val currentUser: User?
        get() = session?.user

    val authToken: String?
        get() = session?.token

    val isLoggedOut: Boolean
        get() = session == null

    /** The current user's own planet, 0 with no session or a user without one. */
    val defaultPlanetId: Long
        get() = currentUser?.planet?.id ?: 0L

    fun clear() {
        session = null
    }

    companion object {
        private val instance = SessionManager()

        @JvmStatic
        fun getInstance(): SessionManager = instance
    }
}
