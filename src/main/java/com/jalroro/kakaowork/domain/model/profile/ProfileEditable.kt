/*
 * Groups six Boolean flags, one per named profile field.
 */
package com.jalroro.kakaowork.domain.model.profile

data class ProfileEditable(
    val name: Boolean,
    val nickname: Boolean,
    val avatar: Boolean,
    val birthday: Boolean,
    val tel: Boolean,
    val ipt: Boolean
)
