/*
 * Treats two accounts as equal when the raw values of their ids match, ignoring every other field.
 */
package com.jalroro.kakaowork.ui.main.viewmodel

import com.jalroro.kakaowork.data.source.local.database.entity.AccountEntity

internal object SameAccountId : (AccountEntity, AccountEntity) -> Boolean {
    override fun invoke(entity1: AccountEntity, entity2: AccountEntity): Boolean {
        return entity1.id.value == entity2.id.value
    }
}
