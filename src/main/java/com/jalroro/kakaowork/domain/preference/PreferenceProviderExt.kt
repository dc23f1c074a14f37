/*
 * List helpers for verification tokens, where a token is identified by its type together with its
 * identificationValue.
 */
package com.jalroro.kakaowork.domain.preference

import com.jalroro.kakaowork.data.source.remote.model.account.VerificationToken
import com.jalroro.kakaowork.data.source.remote.model.account.VerificationType

fun NeroPreference<List<VerificationToken>>.addOrReplace(token: VerificationToken) {
    // Drops matching tokens, then appends: [A(email,x), B(phone,y)] plus C(email,x) gives [B, C],
    // so a replaced token moves to the end.
    compute {
        it.filter { value ->
            !(value.type == token.type && value.identificationValue == token.identificationValue)
        } + token
    }
}

/**
 * Keeps tokens that differ in type or value; with no match the list is written back unchanged.
 */
fun NeroPreference<List<VerificationToken>>.delete(type: VerificationType, value: String) {
    set(
        get().filter { token ->
            token.type != type || token.identificationValue != value
        }
    )
}
