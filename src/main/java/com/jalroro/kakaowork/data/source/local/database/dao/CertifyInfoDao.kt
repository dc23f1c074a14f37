/*
 * Keeps certification records in CERTIFY_INFO, read either by account id alone or by account id
 * plus CertifyType. Inserts use REPLACE, so a record whose key already exists overwrites the old
 * row instead of failing. Records are removed either by the entity's primary key or all at once
 * for an account.
 */
package com.jalroro.kakaowork.data.source.local.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.jalroro.kakaowork.data.source.local.database.entity.CertifyInfoEntity
import com.jalroro.kakaowork.data.source.local.database.entity.CertifyType
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import kotlinx.coroutines.flow.Flow

@Dao
abstract class CertifyInfoDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insert(info: CertifyInfoEntity): Long

    /**
     * Matches the row by the entity's primary key only.
     */
    @Delete
    abstract suspend fun deleteCertifyInfo(info: CertifyInfoEntity)

    @Query("DELETE FROM CERTIFY_INFO WHERE accountId = :id")
    abstract suspend fun deleteCertifyInfoById(id: AccountId)

    /**
     * With a null type the SQL comparison type = NULL is never true, so the Flow emits null.
     */
    @Query("SELECT * FROM CERTIFY_INFO WHERE accountId = :id AND type = :type")
    abstract fun observeCertifyInfo(id: AccountId, type: CertifyType?): Flow<CertifyInfoEntity?>

    @Query("SELECT * FROM CERTIFY_INFO WHERE accountId = :id AND type = :type")
    abstract suspend fun getCertifyInfo(id: AccountId, type: CertifyType?): CertifyInfoEntity?

    @Query("SELECT * FROM CERTIFY_INFO WHERE accountId = :id")
    abstract suspend fun getCertifyInfoById(id: AccountId): List<CertifyInfoEntity>
}
