package com.jalroro.kakaowork.domain.repository

import com.jalroro.kakaowork.data.source.remote.model.SpaceDto
import com.jalroro.kakaowork.data.source.remote.model.EventRecv
import com.jalroro.kakaowork.data.source.local.database.model.AccountBadgeInfo
import com.jalroro.kakaowork.data.source.local.database.entity.AccountEntity
import com.jalroro.kakaowork.data.source.local.database.entity.IdentificationEntity
import com.jalroro.kakaowork.data.source.remote.model.HandoverIssueResp
import com.jalroro.kakaowork.data.source.remote.model.IdentificationDto
import com.jalroro.kakaowork.data.source.remote.model.OAuthTokenDto
import com.jalroro.kakaowork.data.source.remote.model.account.Account
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.account.KakaoAccountLinkResp
import com.jalroro.kakaowork.data.source.remote.model.account.KakaoAccountResp
import com.jalroro.kakaowork.data.source.remote.model.account.LinkInvitationDto
import com.jalroro.kakaowork.data.source.remote.model.account.SignInQuery

import kotlinx.coroutines.flow.Flow
import com.jalroro.kakaowork.data.source.remote.model.user.User

/**
 * Plain getters return one value, while observe* methods return a Flow that callers must collect
 * to receive values.
 */
interface AccountRepository {

    /**
     * Not suspend, so it can be called outside a coroutine. The result is nullable, and callers
     * must handle a missing foreground account id.
     */
    fun getForegroundAccountId(): AccountId?

    fun observeForegroundAccount(): Flow<AccountEntity?>
    fun observeForegroundAccountId(): Flow<AccountId?>

    fun observeAllAccount(): Flow<List<Account>>
    fun observeAccount(accountId: AccountId): Flow<Account>

    /**
     * @see setCurrentAccount
     */
    @Deprecated("use observeForegroundAccount")
    fun getCurrentAccount(): Account

    /**
     * Check exist account
     */
    fun isLoggedIn(): Boolean

    /**
     * This Flow is star-projected, so collected elements are typed Any? and callers must cast them
     * to the concrete type.
     */
    fun observeCurrentSpace(): Flow<SpaceDto>

    fun observeCurrentUser(): Flow<User>

    /**
     * This overload looks up by AccountId. The one taking IdentificationDto also returns a
     * nullable Account.
     */
    suspend fun getAccount(accountId: AccountId): Account?

    /**
     * Synchronizes the account.
     * @return [Account]
     */
    suspend fun syncAccount(): Account

    /**
     * Callers must handle a null result as well as an empty list.
     */
    suspend fun getAllAccounts(): List<Account>

    suspend fun signIn(query: SignInQuery, identificationDto: IdentificationDto): Account?

    suspend fun signOut()

    /**
     * This overload looks up by IdentificationDto instead of AccountId. Overload resolution picks
     * it by argument type.
     */
    suspend fun getAccount(identificationDto: IdentificationDto): Account?

    suspend fun getAllAuthorizedIdentifications(): List<IdentificationEntity>

    suspend fun getCurrentMessageRetentionPeriod(): Long

    suspend fun setKakaoAccount(code: String): KakaoAccountResp

    suspend fun getKakaoAccountLink(): KakaoAccountLinkResp

    suspend fun removeKakaoAccount(): KakaoAccountResp

    suspend fun syncKakaoAccount(accountId: AccountId)

    suspend fun getInvitation(): LinkInvitationDto

    suspend fun deleteInvitation()

    suspend fun createInvitation(): LinkInvitationDto

    /**
     * Update the given account.
     *
     * @param account Account that will be updated.
     * @return Updated account.
     */
    suspend fun saveAccount(account: Account): Account

    suspend fun updateOAuthToken(accountId: AccountId, oAuthTokenDto: OAuthTokenDto)

    suspend fun delete(accountId: AccountId)

    suspend fun updateFcmToken(active: String)

    suspend fun getIdentificationInfo(accountId: AccountId): IdentificationEntity?

    suspend fun accountClear(accountId: AccountId)

    suspend fun issueHandOver(accountId: AccountId, domain: String): HandoverIssueResp

    /**
     * Creates a setting of the account.
     *
     * @param accountId new account's account id.
     */
    suspend fun createAccountSetting(accountId: AccountId)

    /**
     * Emits the badge for one account. observeAccountBadges gives every account's badge.
     */
    fun observeAccountBadge(accountId: AccountId): Flow<AccountBadgeInfo>

    /**
     * update current account with the given callback.
     *
     * @param computeAction generates new account from account passed.
     */
    suspend fun computeCurrentAccount(computeAction: Account.() -> Account)


    /**
     * Replace current account with the account passed.
     *
     * */
    fun setCurrentAccount(newAccount: Account)

    /**
     * Each entry carries its AccountId, because the list spans several accounts.
     */
    fun observeAccountBadges(): Flow<List<AccountBadgeInfo>>

    fun observeAlertPush(): Flow<Pair<AccountId, EventRecv>>

    fun observeInfoPush(): Flow<Pair<AccountId, EventRecv>>
}
