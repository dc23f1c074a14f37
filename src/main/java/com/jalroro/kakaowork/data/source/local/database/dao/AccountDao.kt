/*
 * Declares the Room queries for the ACCOUNT and IDENTIFICATION tables, with rows found by account
 * id. Each table has one-shot suspend reads and writes, and ACCOUNT also has Flow observers. Room
 * re-emits those Flows whenever the table changes. Account rows use Room's default insert conflict
 * rule, which aborts the insert. Identification rows use REPLACE, so a second insert with the same
 * key overwrites the earlier row.
 */
package com.jalroro.kakaowork.data.source.local.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.jalroro.kakaowork.data.source.local.database.entity.AccountEntity
import com.jalroro.kakaowork.data.source.local.database.entity.IdentificationEntity
import com.jalroro.kakaowork.data.source.remote.model.OAuthTokenDto
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.account.VerificationType
import kotlinx.coroutines.flow.Flow

@Dao
abstract class AccountDao {
    // --------------------------------------------------------------------- //
    // Account Methods
    // --------------------------------------------------------------------- //

    @Insert
    abstract suspend fun insert(entity: AccountEntity): Long

    /**
     * Returns the number of rows removed, so 0 means no account had that id.
     */
    @Query("DELETE FROM ACCOUNT WHERE id = :id")
    abstract suspend fun delete(id: AccountId): Int

    /**
     * Emits null while no row matches, and emits again on any change to ACCOUNT, including changes
     * to other accounts.
     */
    @Query("SELECT * FROM ACCOUNT WHERE id = :id")
    abstract fun observeAccount(id: AccountId): Flow<AccountEntity?>

    @Query("SELECT * FROM ACCOUNT")
    abstract fun observeAllAccount(): Flow<List<AccountEntity>>

    /**
     * Reads once, unlike observeAllAccount, and an empty table gives an empty list.
     */
    @Query("SELECT * FROM ACCOUNT")
    abstract suspend fun getAllAccounts(): List<AccountEntity>

    @Query("SELECT * FROM ACCOUNT WHERE id = :id")
    abstract suspend fun getAccount(id: AccountId): AccountEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertIdentification(entity: IdentificationEntity): Long

    @Query("SELECT * FROM IDENTIFICATION")
    abstract suspend fun getAllIdentifications(): List<IdentificationEntity>

    /**
     * Returns the number of identification rows removed for the account, so 0 means there were
     * none.
     */
    @Query("DELETE FROM IDENTIFICATION WHERE accountId = :id")
    abstract suspend fun deleteIdentification(id: AccountId): Int

    /**
     * Returns null when the account has no identification row; if several rows match, Room returns
     * the first.
     */
    @Query("SELECT * FROM IDENTIFICATION WHERE accountId = :id")
    abstract suspend fun getIdentification(id: AccountId): IdentificationEntity?


    @Query("Update ACCOUNT set oauth=:token WHERE id=:id")
    abstract suspend fun updateOAuthToken(
        id: AccountId,
        token: OAuthTokenDto
    )

    @Query("SELECT * FROM IDENTIFICATION WHERE verification=:verification AND applicationId=:applicationId AND purpose=:purpose")
    abstract suspend fun getIdentification(
        type: VerificationType,
        value: String?,
        spaceId: Long
    ): IdentificationEntity?
}
