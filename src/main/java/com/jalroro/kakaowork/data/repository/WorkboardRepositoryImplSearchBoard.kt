/*
 * Extension that runs a board search through a workboard service created for the given account,
 * passing the board type as its enum name, or null when no type is given.
 */
package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.workboard.BoardType

/**
 * The return type is inferred from searchBoards.
 */
suspend fun WorkboardRepositoryImpl.searchBoard(
    searchKey : String,
    accountId: AccountId,
    boardType : BoardType?,
    query: String,
    joined: Boolean
) = workboardServiceFactory.create(
        accountId
    ).searchBoards(query = query, searchKey = searchKey, boardType = boardType?.name, joined = joined)
