package com.kakao.agit.auth

import com.kakao.agit.SessionManager
import com.kakao.agit.model.ErrorResponse
import io.reactivex.functions.Action

/**
 * A call the server refused as unauthorized (Agit's Rx error handler): the workboard's session has ended, so it
 * is dropped and later calls carry no token.
 */
class UnauthorizedHandler(private val errorResponse: ErrorResponse) : Action {
    override fun run() {
        SessionManager.getInstance().clear()
    }
}
