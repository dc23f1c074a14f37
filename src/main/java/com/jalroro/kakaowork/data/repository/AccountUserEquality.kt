/*
 * Treats two Account values as equal when their user fields are equal, ignoring every other field.
 */
package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.source.remote.model.account.Account

class AccountUserEquality : (Account, Account) -> Boolean {
    override fun invoke(oldItem: Account, newItem: Account): Boolean {
        return oldItem.user == newItem.user
    }
}
